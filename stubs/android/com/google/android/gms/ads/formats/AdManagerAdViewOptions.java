// Stand-in for Google Ad Manager's com.google.android.gms.ads.formats.AdManagerAdViewOptions
// (play-services-ads >= 20 is not served).
package com.google.android.gms.ads.formats;

public final class AdManagerAdViewOptions {
    /**
     * Unlike the SDK's, lacks getManualImpressionsEnabled().
     */
    private final boolean manualImpressionsEnabled;

    private AdManagerAdViewOptions(boolean manualImpressionsEnabled) {
        this.manualImpressionsEnabled = manualImpressionsEnabled;
    }

    public static final class Builder {
        private boolean manualImpressionsEnabled;

        public Builder setManualImpressionsEnabled(boolean enabled) {
            this.manualImpressionsEnabled = enabled;
            return this;
        }

        public AdManagerAdViewOptions build() {
            return new AdManagerAdViewOptions(manualImpressionsEnabled);
        }
    }
}
