/*
 * Exposes one boolean measurement flag, read from a config source for the measurement package and
 * defaulting to false; isEnabled returns its current value.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class SyntheticDataFlag implements MeasurementFlags {
  public static final Flag<Boolean> syntheticDataMitigation = Flag.of(
      new ConfigSource(SourceFactory.fromPackage("com.google.android.gms.measurement")),
      "measurement.collection.synthetic_data_mitigation",
      false);

  @Override public final boolean isEnabled() {
    return syntheticDataMitigation.get();
  }
}
