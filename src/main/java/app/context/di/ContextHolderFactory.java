/*
 * Dagger factory that builds a DurationFormatter from the Context its provider supplies.
 */
package app.context.di;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextHolderFactory implements Factory<DurationFormatter> {
  private final Provider<Context> contextProvider;

  public ContextHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DurationFormatter get() {
    // Builds a new formatter on every call; only the Context comes from the provider, and whether
    // that Context is shared depends on how it is bound.
    return newInstance(contextProvider.get());
  }

  public static ContextHolderFactory create(Provider<Context> contextProvider) {
    return new ContextHolderFactory(contextProvider);
  }

  public static DurationFormatter newInstance(Context context) {
    return new DurationFormatter(context);
  }
}
