// Stand-in for Google Ad Manager's com.google.android.gms.ads.nativead.NativeAd (play-services-ads >= 20 is not
// served): only its Image asset type, which custom-format ads hand out.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    /**
     * Lacks the SDK's getScale().
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
