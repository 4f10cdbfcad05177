/*
 * Dagger factory whose get and create each build a new DeleteDataDialogFactory; instance() returns
 * one factory, created lazily in InstanceHolder when it is first requested.
 */
package deletedata;

import dagger.internal.Factory;

public final class AccountStateFactory implements Factory<DeleteDataDialogFactory> {
    @Override
    public DeleteDataDialogFactory get() {
        return create();
    }

    public static AccountStateFactory instance() {
        return InstanceHolder.getInstance();
    }

    public static DeleteDataDialogFactory create() {
        return new DeleteDataDialogFactory();
    }

    private static final class InstanceHolder {

        private static final AccountStateFactory instance;

        static {
            instance = new AccountStateFactory();
        }

        static AccountStateFactory getInstance() {
            return instance;
        }

    }

}
