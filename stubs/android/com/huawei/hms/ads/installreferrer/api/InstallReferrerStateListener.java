// Stand-in for Huawei's install-referrer API (com.huawei.hms:ads-installreferrer, not served by Maven Central),
// which the Branch SDK links against: this host has no Huawei AppGallery.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
