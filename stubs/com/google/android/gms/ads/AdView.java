/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls.
 * Loads answer no fill, unless a test's own call fills the next one with a plain placeholder ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain, empty view where the banner would show; its loads answer no fill. */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always answers no fill here, while the real view requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
        MobileAds.onMainThread(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }
}
