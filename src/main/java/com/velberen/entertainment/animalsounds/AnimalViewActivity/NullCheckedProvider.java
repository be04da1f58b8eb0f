/*
 * Each get call wraps the listener from the provider reference in a new ExecutorBoundTask bound to
 * AdExecutors.DEFAULT and returns it; the module argument is not kept.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class NullCheckedProvider implements InjectProvider {
  public final ProviderRef<AdSignalListener> provider;

  public NullCheckedProvider(ListenerModule module, ProviderRef<AdSignalListener> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    ExecutorBoundTask<AdSignalListener> task = new ExecutorBoundTask<>(provider.get(), AdExecutors.DEFAULT);
    Checks.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
    return task;
  }
}
