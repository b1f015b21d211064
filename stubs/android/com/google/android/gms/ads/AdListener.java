// Stand-in for Google Ad Manager's com.google.android.gms.ads.AdListener (play-services-ads >= 20 is not served):
// only the callback the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
