// Stand-in for Huawei's install-referrer API (com.huawei.hms:ads-installreferrer, not served by Maven Central),
// which the Branch SDK links against; never handed out, as the service is unavailable here.
package com.huawei.hms.ads.installreferrer.api;

public class ReferrerDetails {
    public String getInstallReferrer() {
        return null;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }
}
