/*
 * Injection provider that builds a new ExecutorBoundTask on every get call from the model store
 * and executor its provider references supply at that moment.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.Executor;

public final class TaskExecutorFactory implements InjectProvider {

  public final ProviderRef<Executor>     executorProvider;
  public final ProviderRef<ModelStore> modelStoreProvider;

  /**
   * The module argument is accepted but not stored or used.
   */
  public TaskExecutorFactory(
      ExecutorModule module,
      ProviderRef<ModelStore> modelStoreProvider,
      ProviderRef<Executor> executorProvider) {
    this.modelStoreProvider = modelStoreProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    ExecutorBoundTask task = new ExecutorBoundTask<>(modelStoreProvider.get(), executorProvider.get());
    // A freshly constructed object is never null, so this check always passes.
    ProviderUtils.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
    return task;
  }
}
