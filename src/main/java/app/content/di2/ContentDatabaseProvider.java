/*
 * Creates the ContentDatabase by pulling a Context, an AuthorMetaConverter and a Renderer from
 * their providers and passing them, in that order, to
 * ContentDatabaseModule.providers.createContentDatabase, which must not return null. The component
 * wraps this factory in DoubleCheck, so the database and its inputs are produced once per
 * component even though the converter and renderer bindings are unscoped.
 */
package app.content.di2;

import android.content.Context;

import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;
import di.providers.AuthorMetaConverter;
import di.providers.Renderer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentDatabaseProvider implements Factory<ContentDatabase> {
  private final Provider<Context> contextProvider;

  /**
   * Holds the AuthorMetaConverter binding; its value becomes the second argument of
   * createContentDatabase.
   */
  private final Provider<AuthorMetaConverter> interceptorProvider;

  /**
   * Holds the Renderer binding; its value becomes the third argument of createContentDatabase.
   */
  private final Provider<Renderer> interceptorHolderProvider;

  public ContentDatabaseProvider(Provider<Context> contextProvider,
                                 Provider<AuthorMetaConverter> interceptorProvider,
                                 Provider<Renderer> interceptorHolderProvider) {
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
    this.interceptorHolderProvider = interceptorHolderProvider;
  }

  @Override
  public ContentDatabase get() {
    // Each of the three providers is queried on every get, so any reuse of their values depends on
    // how each was bound.
    return provideContentDatabase(contextProvider.get(),
        interceptorProvider.get(),
        interceptorHolderProvider.get());
  }

  public static ContentDatabase provideContentDatabase(Context context,
                                                       AuthorMetaConverter interceptor,
                                                       Renderer interceptorHolder) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.providers.createContentDatabase(context,interceptor,interceptorHolder));
  }

  public static ContentDatabaseProvider create(Provider<Context> contextProvider,
                                               Provider<AuthorMetaConverter> interceptorProvider,
                                               Provider<Renderer> interceptorHolderProvider) {
    return new ContentDatabaseProvider(contextProvider, interceptorProvider, interceptorHolderProvider);
  }
}
