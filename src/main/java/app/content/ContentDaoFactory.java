/*
 * Dagger factory that creates a ContentDatabaseInitializer from a Context and a ContentDatabase,
 * each taken from its own provider.
 */
package app.content;

import android.content.Context;
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;

public final class ContentDaoFactory implements dagger.internal.Factory<ContentDatabaseInitializer> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ContentDatabase> databaseProvider;

  public ContentDaoFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ContentDatabase> databaseProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  public static ContentDaoFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ContentDatabase> databaseProvider) {
    return new ContentDaoFactory(contextProvider, databaseProvider);
  }

  public static ContentDatabaseInitializer newInstance(Context context, ContentDatabase contentDatabase) {
    return new ContentDatabaseInitializer(context, contentDatabase);
  }

  @Override
  public ContentDatabaseInitializer get() {
    // The Context is fetched before the database, and both are resolved on every call. Each get()
    // therefore builds a new initializer, and any sharing of the context or database depends on
    // how those providers are scoped.
    return newInstance(this.contextProvider.get(), this.databaseProvider.get());
  }
}
