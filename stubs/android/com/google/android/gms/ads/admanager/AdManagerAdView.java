// Stand-in for Google Ad Manager's com.google.android.gms.ads.admanager.AdManagerAdView
// (play-services-ads >= 20 is not served): a banner view of the size the served ad has.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends FrameLayout {
    private AdSize adSize;
    private int manualImpressionCount = 0;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void recordManualImpression() {
        manualImpressionCount++;
    }
}
