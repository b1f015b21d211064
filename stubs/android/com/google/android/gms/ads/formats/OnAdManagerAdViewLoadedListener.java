// Stand-in for Google Ad Manager's com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
// (play-services-ads >= 20 is not served).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
