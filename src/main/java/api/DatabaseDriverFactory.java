/*
 * Dagger factory that builds a DatabaseDriver through ApiAccess.createApi from the Context its
 * provider yields when get is called.
 */
package api;

import android.content.Context;
import javax.inject.Provider;
import lazy.ApiHolder;

public final class DatabaseDriverFactory implements dagger.internal.Factory<DatabaseDriver> {
  private final Provider<Context> input;

  private DatabaseDriverFactory(Provider<Context> input) {
    this.input = input;
  }

  public static DatabaseDriverFactory create(Provider<Context> input) {
    return new DatabaseDriverFactory(input);
  }

  @Override
  public DatabaseDriver get() {
    return ApiAccess.createApi(input.get());
  }
}
