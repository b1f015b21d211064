// Stand-in for Google Ad Manager's com.google.android.gms.ads.admanager.AdManagerAdRequest
// (play-services-ads >= 20 is not served). The app sends a plain request without targeting.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
