/*
 * Dagger factory that takes Database2 out of a provided ApiHolder through ApiAccess.getApi, the
 * last step after DatabaseDriverFactory and DatabaseHolderFactory.
 */
package api;

import javax.inject.Provider;
import lazy.ApiHolder;

public final class DatabaseProviderFactory implements dagger.internal.Factory<Database2> {
  private final Provider<ApiHolder<Database2>> input;

  private DatabaseProviderFactory(Provider<ApiHolder<Database2>> input) {
    this.input = input;
  }

  public static DatabaseProviderFactory create(Provider<ApiHolder<Database2>> input) {
    return new DatabaseProviderFactory(input);
  }

  @Override
  public Database2 get() {
    return ApiAccess.getApi(input.get());
  }
}
