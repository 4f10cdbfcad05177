package app.content;

import android.content.Context;
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;

/**
 * Each get builds a new initializer from the current context and database.
 */
public final class ContentDaoFactory implements li.d_2<ContentDatabaseInitializer> {
  private final hj.a_2<Context> contextProvider;

  private final hj.a_2<ContentDatabase> databaseProvider;

  public ContentDaoFactory(hj.a_2<Context> contextProvider, hj.a_2<ContentDatabase> databaseProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  public static ContentDaoFactory create(hj.a_2<Context> contextProvider, hj.a_2<ContentDatabase> databaseProvider) {
    return new ContentDaoFactory(contextProvider, databaseProvider);
  }

  public static ContentDatabaseInitializer newInstance(Context context, ContentDatabase contentDatabase) {
    return new ContentDatabaseInitializer(context, contentDatabase);
  }

  @Override
  public ContentDatabaseInitializer get() {
    return newInstance(this.contextProvider.get(), this.databaseProvider.get());
  }
}
