/*
 * Supplies a new DeleteAccountDialogFactory on every get(), while create() and getInstance() hand
 * out one shared factory held by the nested InstanceHolder class.
 */
package account.dialogs;

import dagger.internal.Factory;

public final class ConstructorFactory implements Factory<DeleteAccountDialogFactory>{
    @Override
    public DeleteAccountDialogFactory get() {
        return newInstance();
    }

    public static ConstructorFactory create() {
        // The factory has no fields, so a single instance serves every caller.
        return getInstance();
    }

    public static ConstructorFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static DeleteAccountDialogFactory newInstance() {
        return new DeleteAccountDialogFactory();
    }

    private static final class InstanceHolder {
        private static final ConstructorFactory INSTANCE = new ConstructorFactory();
    }
}
