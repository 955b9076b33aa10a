/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls.
 * Loads answer no fill, unless a test's own call fills the next one with a plain placeholder ad.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** The plain placeholder ad: a grey icon (or none), a headline and a body. */
public class NativeAd {

    private final boolean withIcon;

    public NativeAd(boolean withIcon) {
        this.withIcon = withIcon;
    }

    /**
     * Fixed text here and in getBody, whereas the real NativeAd returns the loaded ad's own text.
     */
    public String getHeadline() {
        return "Placeholder ad";
    }

    public String getBody() {
        return "A native ad shows here.";
    }

    public Image getIcon() {
        return withIcon ? new Image() : null;
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(Color.GRAY);
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
