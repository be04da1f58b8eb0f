/*
 * Injection provider that creates a new ContextService from the context and client config
 * providers on every get call.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;

public final class ContextBoundFactory implements InjectProvider {
  public final ProviderRef<Context> contextProvider;
  public final ProviderRef<ClientConfig> configProvider;

  /**
   * The module argument is accepted but not stored or used.
   */
  public ContextBoundFactory(
      AppModule module,
      ProviderRef<Context> contextProvider,
      ProviderRef<ClientConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    ContextService service = new ContextService(contextProvider.get(), configProvider.get());
    // The service was just constructed with new, so it cannot be null here.
    ProviderUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
