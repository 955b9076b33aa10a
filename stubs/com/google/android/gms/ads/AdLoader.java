/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls.
 * Loads answer no fill, unless a test's own call fills the next one with a plain placeholder ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private static NativeAd fillNext = null;
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        onNativeAdLoaded = builder.onNativeAdLoaded;
        adListener = builder.adListener;
    }

    /** A test's call: the next native ad load is filled with the placeholder ad. */
    public static void fillNextLoad() {
        fillNext = new NativeAd(true);
    }

    /** A test's call: the next native ad load is filled with a placeholder ad that has no icon. */
    public static void fillNextLoadWithoutIcon() {
        fillNext = new NativeAd(false);
    }

    /**
     * Sends no request, unlike the real loader: each load uses fillNext once, and otherwise
     * answers no fill.
     */
    public void loadAd(AdRequest adRequest) {
        NativeAd fill = fillNext;
        fillNext = null;
        MobileAds.onMainThread(() -> {
            if (fill != null) {
                onNativeAdLoaded.onNativeAdLoaded(fill);
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here, while the real builder uses them.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoaded) {
            this.onNativeAdLoaded = onNativeAdLoaded;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
