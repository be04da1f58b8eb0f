/*
 * Each get reads the current set of executor-bound state listeners from its provider reference and
 * wraps it in a new AdStateListeners.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.Set;

public final class SetProvider implements InjectProvider {
  public final ProviderRef<Set<ExecutorBoundTask<AdStateListener>>> provider;

  public SetProvider(ProviderRef<Set<ExecutorBoundTask<AdStateListener>>> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new AdStateListeners(provider.get());
  }
}
