// Stand-in for the Google Mobile Ads banner AdView (not served by the registry). No ad network is
// reachable, so a banner stays empty and every load tells its listener that no ad was served.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    /** The ad network's code for a request that was answered with no ad. */
    private static final int NO_FILL = 3;

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An empty banner takes no room.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    /**
     * Ignored here; the real AdView throws on loadAd when unit id or size is unset.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Releases the banner and drops its listener, so no callback reaches a closed screen. */
    public void destroy() {
        listener = null;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(NO_FILL);
        }
    }
}
