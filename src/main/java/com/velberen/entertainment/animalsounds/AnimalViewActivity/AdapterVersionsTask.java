package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Collects SDK and adapter versions into a bundle keyed by adapter class name.
 */
public final class AdapterVersionsTask implements SignalSource<AdapterVersionsSignal> {
    // Numeric flag; versions are only collected when it equals 1
    public final String flag;

    // Executor used to perform async tasks
    public final TaskExecutor taskExecutor;

    // Bridge to communicate with adapters
    public final AdapterRegistry bridge;

    public AdapterVersionsTask(String flag, TaskExecutor taskExecutor, AdapterRegistry bridge) {
        this.flag = flag;
        this.taskExecutor = taskExecutor;
        this.bridge = bridge;
    }

    /**
     * new BigInteger throws if flag is not an integer string. "01" counts as 1. Any other value,
     * or an empty class list, gives an empty bundle.
     */
    @Override
    public final PendingResult<AdapterVersionsSignal> produce() {
        // Return an empty result unless the flag is 1 and the adapter list is configured
        if (!new BigInteger(flag).equals(BigInteger.ONE) ||
                TextChecks.isNullOrEmpty(
                        AdsClient.instance.flags.get(Cleanup.ADAPTER_CLASS_NAMES))) {
            return CommonUtils.immediate(new AdapterVersionsSignal(new Bundle(), null));
        }

        // Otherwise, fetch adapter versions in a background task
        return ((TaskExecutorImpl) taskExecutor).submit(() -> {
            // Build the list of configured adapter classes to fetch versions from
            List<String> adapterClassNames = Arrays.asList(
                    AdsClient.instance.flags.get(
                            Cleanup.ADAPTER_CLASS_NAMES).split(";")
            );

            // Create bundle to store versions
            Bundle versionBundle = new Bundle();

            // Iterate through each adapter class name and fetch version info
            for (String adapterClassName : adapterClassNames) {
                // A failing adapter is skipped and the others are still collected. A failing
                // getter just leaves its key out of that adapter's bundle.
                try {
                    MediationAdapter adapter = bridge.getAdapter(adapterClassName, new JSONObject());

                    // Bundle to store the specific adapter's version details
                    Bundle versionDetails = new Bundle();

                    try {
                        if (adapter.getSdkVersion() != null) {
                            versionDetails.putString("sdk_version", adapter.getSdkVersion().toString());
                        }
                    } catch (AdapterException ignored) {
                    }

                    try {
                        if (adapter.getAdapterVersion() != null) {
                            versionDetails.putString("adapter_version", adapter.getAdapterVersion().toString());
                        }
                    } catch (AdapterException ignored) {
                    }

                    // Store data under adapter class name
                    versionBundle.putBundle(adapterClassName, versionDetails);
                } catch (AdapterException ignored) {
                }
            }

            // Return the bundle of all adapter version info
            return new AdapterVersionsSignal(versionBundle, null);
        });
    }
}
