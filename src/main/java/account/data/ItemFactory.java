/*
 * Dagger factory that builds an AccountStateProvider around a CommonPremiumRepository; get() reads
 * the repository from its provider and constructs a new AccountStateProvider through newInstance
 * on every call, while of() just wraps the constructor.
 */
package account.data;

import account.repository.CommonPremiumRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ItemFactory implements Factory<AccountStateProvider> {
  private final Provider<CommonPremiumRepository> accountRepositoryProvider;

  public ItemFactory(Provider<CommonPremiumRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static ItemFactory of(Provider<CommonPremiumRepository> accountRepositoryProvider) {
    return new ItemFactory(accountRepositoryProvider);
  }

  public static AccountStateProvider newInstance(CommonPremiumRepository accountRepository) {
    return new AccountStateProvider(accountRepository);
  }

  @Override
  public AccountStateProvider get() {
    return newInstance(accountRepositoryProvider.get());
  }
}
