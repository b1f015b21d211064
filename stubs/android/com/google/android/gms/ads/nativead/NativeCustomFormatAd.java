// Stand-in for Google Ad Manager's com.google.android.gms.ads.nativead.NativeCustomFormatAd
// (play-services-ads >= 20 is not served): the text and image assets of a served custom-format ad.
package com.google.android.gms.ads.nativead;

public interface NativeCustomFormatAd {

    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    /** Reports a click on the asset; with a custom click listener the SDK hands the click to it. */
    void performClick(String assetName);

    void recordImpression();

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
