/*
 * Builds a FingerprintSignal from the shared ad settings and their fingerprint tracker. It prefers
 * the record the tracker has stored, copying its values back into the settings, and otherwise
 * falls back to the values the settings already hold. Only values whose skip flag is off go into
 * the bundle.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.Callable;

/**
 * Collects the stored fingerprint values into a bundle.
 */
public final class FingerprintBundleTask implements Callable {
  public final FingerprintSignalSource owner;

  @Override
  public final Object call() {
    FingerprintTracker tracker = AdsServices.INSTANCE.state.getSettings().getFingerprintTracker();
    Bundle bundle = null;
    // With no tracker, or with both values skipped, nothing is read and the signal carries null.
    if (tracker != null && (!AdsServices.INSTANCE.state.getSettings().skipFingerprint()
        || !AdsServices.INSTANCE.state.getSettings().skipVerticalHash())) {
      // Flushing first lets the lookup below see writes the tracker still holds.
      if (tracker.pending) {
        tracker.flush();
      }
      FingerprintRecord record = tracker.store.lookup(tracker.key);
      String fingerprint;
      String previousFingerprint;
      String verticalHash;
      if (record != null) {
        fingerprint = record.fingerprint;
        previousFingerprint = record.previousFingerprint;
        verticalHash = record.verticalHash;
        if (fingerprint != null) {
          AdsServices.INSTANCE.state.getSettings().setFingerprint(fingerprint);
        }
        if (verticalHash != null) {
          AdsServices.INSTANCE.state.getSettings().setVerticalHash(verticalHash);
        }
      } else {
        fingerprint = AdsServices.INSTANCE.state.getSettings().getFingerprint();
        verticalHash = AdsServices.INSTANCE.state.getSettings().getVerticalHash();
        previousFingerprint = null;
      }
      Bundle result = new Bundle(1);
      if (!AdsServices.INSTANCE.state.getSettings().skipVerticalHash()) {
        if (verticalHash != null && !TextUtils.isEmpty(verticalHash)) {
          result.putString("v_fp_vertical", verticalHash);
        } else {
          // A missing or empty hash is still reported, as no_hash, whenever the hash is not
          // skipped.
          result.putString("v_fp_vertical", "no_hash");
        }
      }
      if (fingerprint != null && !AdsServices.INSTANCE.state.getSettings().skipFingerprint()) {
        result.putString("fingerprint", fingerprint);
        // v_fp is added whenever the previous fingerprint differs, and it is null when no stored
        // record was found.
        if (!fingerprint.equals(previousFingerprint)) {
          result.putString("v_fp", previousFingerprint);
        }
      }
      if (!result.isEmpty()) {
        bundle = result;
      }
    }
    return new FingerprintSignal(bundle);
  }

  public FingerprintBundleTask(FingerprintSignalSource owner) {
    this.owner = owner;
  }
}
