package com.zalnemex.ElectronicsDictionary;

public class RowModel {

    /**
     * A drawable resource id for the like or dislike icon.
     */
    public int favouriteIcon;
    public String title, desc,id;

    public RowModel(String id, String title, String desc, int favouriteIcon) {
        this.favouriteIcon = favouriteIcon;
        this.title = title;
        this.desc = desc;
        this.id=id;
    }
}
