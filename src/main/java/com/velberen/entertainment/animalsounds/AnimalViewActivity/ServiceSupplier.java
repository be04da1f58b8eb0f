/*
 * Supplies a ServiceApi by forwarding get to a delegate built once in the constructor:
 * ProviderUtils.memoize applied to a DelegatingFactory around a new ServiceFactory.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import androidx.core.util.Supplier;

public final class ServiceSupplier implements Supplier
{
  /**
   * One shared supplier, created when the class initializes.
   */
  public static ServiceSupplier instance = new ServiceSupplier();

  public final Supplier<ServiceApi> delegate;

  public ServiceSupplier()
  {
    this.delegate = ProviderUtils.memoize(
        new DelegatingFactory<ServiceApi>(new ServiceFactory()));
  }

  @Override
  public final Object get()
  {
    return delegate.get();
  }
}
