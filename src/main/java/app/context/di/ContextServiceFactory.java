/*
 * Dagger factory that builds a ClauseTextRenderer from a DurationFormatter and a Context, each
 * fetched from its own provider when get is called.
 */
package app.context.di;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextServiceFactory implements Factory<ClauseTextRenderer> {
  private final Provider<DurationFormatter> contextHolderProvider;

  private final Provider<Context> contextProvider;

  public ContextServiceFactory(Provider<DurationFormatter> contextHolderProvider,
      Provider<Context> contextProvider) {
    this.contextHolderProvider = contextHolderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClauseTextRenderer get() {
    // Pulls both values from their providers on each call and passes them in constructor order,
    // formatter first; newInstance builds the renderer from ready values without providers.
    return newInstance(contextHolderProvider.get(), contextProvider.get());
  }

  public static ContextServiceFactory create(Provider<DurationFormatter> contextHolderProvider,
      Provider<Context> contextProvider) {
    return new ContextServiceFactory(contextHolderProvider, contextProvider);
  }

  public static ClauseTextRenderer newInstance(DurationFormatter contextHolder, Context context) {
    return new ClauseTextRenderer(contextHolder, context);
  }
}
