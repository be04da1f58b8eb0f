/*
 * Injection provider that builds a new ExecutorBoundTask on every get call, pairing the settings
 * store and executor its two provider references supply at that moment.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.Executor;

public final class ConfigExecutorFactory implements InjectProvider {
  public final ProviderRef<SettingsStore> settingsProvider;
  public final ProviderRef<Executor> executorProvider;

  public ConfigExecutorFactory(
      ProviderRef<SettingsStore> settingsProvider, ProviderRef<Executor> executorProvider) {
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    ExecutorBoundTask task = new ExecutorBoundTask<>(settingsProvider.get(), executorProvider.get());
    // A freshly constructed object is never null, so this check always passes.
    ProviderUtils.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
    return task;
  }
}
