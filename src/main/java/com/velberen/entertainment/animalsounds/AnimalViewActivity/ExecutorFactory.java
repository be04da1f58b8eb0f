/*
 * Injection provider that wraps whatever executor its provider reference returns in a new
 * ExecutorHandle on each get call, with no null check.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements InjectProvider {

  public final ProviderRef<Executor> executorProvider;

  public ExecutorFactory(ProviderRef<Executor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    return new ExecutorHandle(executorProvider.get());
  }
}
