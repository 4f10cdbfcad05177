/*
 * Dagger-style factory that builds a new ProvidedObject on every get(), while create() hands out
 * one shared factory instance held in a holder class that is initialised on first use.
 */
package app.destinations;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory<ProvidedObject> {
  @Override
  public ProvidedObject get() {
    return createInstance();
  }

  public static ProviderFactory create() {
    return ProviderFactory.SingletonHolder.getInstance();
  }

  public static ProvidedObject createInstance() {
    return new ProvidedObject();
  }

  private static final class SingletonHolder {
    private static final ProviderFactory INSTANCE = new ProviderFactory();

    static ProviderFactory getInstance() {
      return INSTANCE;
    }
  }
}
