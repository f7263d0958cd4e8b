package com.zalnemex.ElectronicsDictionary;

public class RowModel {

    /**
     * A drawable resource id for the like or dislike icon, not a boolean.
     */
    public int favourite;
    public String title, desc,id;

    public RowModel(String id, String title, String desc, int favourite) {
        this.favourite = favourite;
        this.title = title;
        this.desc = desc;
        this.id=id;
    }
}
