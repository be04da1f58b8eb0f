/*
 * Injection provider that builds a new RemoteClient on every get call. Its result provider, clock,
 * context and network info are each fetched from their own provider reference at that moment.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;

public final class RemoteServiceFactory implements InjectProvider {
  public final ProviderRef<ResultProvider<SessionData>> resultProvider;
  public final ProviderRef<ClockSource> clockProvider;
  public final ProviderRef<Context> contextProvider;
  public final ProviderRef<NetworkInfo2> networkInfoProvider;

  public RemoteServiceFactory(
      ProviderRef<ResultProvider<SessionData>> resultProvider,
      ProviderRef<ClockSource> clockProvider,
      ProviderRef<Context> contextProvider,
      ProviderRef<NetworkInfo2> networkInfoProvider) {
    this.resultProvider = resultProvider;
    this.clockProvider = clockProvider;
    this.contextProvider = contextProvider;
    this.networkInfoProvider = networkInfoProvider;
  }

  @Override
  public final Object get() {
    // Providers are asked in the order result, clock, context, network info, and the client is
    // returned without a null check.
    return new RemoteClient(
        resultProvider.get(),
        clockProvider.get(),
        contextProvider.get(),
        networkInfoProvider.get());
  }
}
