/*
 * Declares four boolean flags through FlagDefinition.create, each defaulting to false. Only the
 * click and impression flags are kept as fields; the two request flags are still created once,
 * when the class initializes.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class AttestationFlags {
  public static FlagDefinition<Boolean> clickEnabled =
      FlagDefinition.create("gads:gma_attestation:click:enable", false);
  public static FlagDefinition<Boolean> impressionEnabled =
      FlagDefinition.create("gads:gma_attestation:impression:enable", false);

  // These flags are created without keeping a reference.
  static {
    FlagDefinition.create("gads:gma_attestation:request:enable_javascript", false);
    FlagDefinition.create("gads:gma_attestation:request:enable", false);
  }
}
