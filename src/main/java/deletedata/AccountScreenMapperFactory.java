/*
 * Dagger factory that returns a new AccountScreenMapper from every get or create call; the factory
 * itself is a single instance held in InstanceHolder.
 */
package deletedata;

import app.fenrania.mobile.feature.account.ui.screens.account.AccountScreenMapper;

import dagger.internal.Factory;

public final class AccountScreenMapperFactory implements Factory<AccountScreenMapper> {
    @Override
    public AccountScreenMapper get() {
        return create();
    }

    public static AccountScreenMapperFactory instance() {
        return InstanceHolder.getInstance();
    }

    public static AccountScreenMapper create() {
        return new AccountScreenMapper();
    }

    /**
     * Loaded only on the first instance() call, so the JVM's class-initialisation rules give lazy,
     * thread-safe creation without locks.
     */
    private static final class InstanceHolder {

        private static final AccountScreenMapperFactory instance;

        static {
            instance = new AccountScreenMapperFactory();
        }

        static AccountScreenMapperFactory getInstance() {
            return instance;
        }

    }

}
