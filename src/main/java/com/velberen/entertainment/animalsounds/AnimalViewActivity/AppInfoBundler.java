package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

/**
 * Acts as its own writer, so produce() returns this with no async work.
 */
public final class AppInfoBundler implements SignalWriter, SignalSource<SignalWriter<Bundle>> {

    // Application metadata (from manifest)
    public final ApplicationInfo applicationInfo;

    // Application version metadata
    public final PackageInfo packageInfo;

    /**
     * Creates a new AppInfoBundler for gathering application info.
     *
     * @param applicationInfo Application package info used to extract package name.
     * @param packageInfo     Version info used for version code/name.
     */
    public AppInfoBundler(ApplicationInfo applicationInfo, PackageInfo packageInfo) {
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
    }

    @Override
    public final PendingResult<SignalWriter<Bundle>> produce() {
        return CommonUtils.immediate(this);
    }

    @Override
    public final void fillBundle(Object event) {
        Bundle bundle = (Bundle) event;
        String packageName = applicationInfo.packageName;
        // packageInfo may be null. Then "vc" and "vnm" are left out, but "pn" is always written.
        // applicationInfo must be non-null.
        Integer versionCode = packageInfo == null ? null : packageInfo.versionCode;

        bundle.putString("pn", packageName); // Package name

        // Include version code if present
        if (versionCode != null) {
            bundle.putInt("vc", versionCode); // Version code
        }

        // Include version name if feature flag is enabled and info is available
        if (AdsClient.instance.flags.get(Cleanup.SEND_VERSION_NAME).booleanValue()) {
            String versionName = packageInfo == null ? null : packageInfo.versionName;
            if (versionName != null) {
                bundle.putString("vnm", versionName); // Version name
            }
        }
    }
}
