/*
 * Dagger factory that turns a provided DatabaseDriver into its ApiHolder of Database2 through
 * ApiAccess.toHolder, the middle step between the driver and Database2.
 */
package api;

import javax.inject.Provider;
import lazy.ApiHolder;

public final class DatabaseHolderFactory implements dagger.internal.Factory<ApiHolder<Database2>> {
  private final Provider<DatabaseDriver> input;

  private DatabaseHolderFactory(Provider<DatabaseDriver> input) {
    this.input = input;
  }

  public static DatabaseHolderFactory create(Provider<DatabaseDriver> input) {
    return new DatabaseHolderFactory(input);
  }

  @Override
  public ApiHolder<Database2> get() {
    return ApiAccess.toHolder(input.get());
  }
}
