package account.data;

import account.repository.AccountRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds an AccountStateProvider from one AccountRepository provider. A new instance is created on
 * every get().
 */
public final class ItemFactory implements Factory<AccountStateProvider> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public ItemFactory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static ItemFactory of(Provider<AccountRepository> accountRepositoryProvider) {
    return new ItemFactory(accountRepositoryProvider);
  }

  /**
   * Direct creation path for callers that already hold the repository.
   */
  public static AccountStateProvider newInstance(AccountRepository accountRepository) {
    return new AccountStateProvider(accountRepository);
  }

  @Override
  public AccountStateProvider get() {
    return newInstance(accountRepositoryProvider.get());
  }
}
