/*
 * Hands out a new SignOutDialogFactory per get(), through one shared factory object created on
 * first access by the nested holder class.
 */
package account.dialogs;

import dagger.internal.Factory;

public final class SimpleFactory implements Factory<SignOutDialogFactory>{
    @Override
    public SignOutDialogFactory get() {
        return newInstance();
    }

    public static SimpleFactory create() {
        return getInstance();
    }

    public static SimpleFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static SignOutDialogFactory newInstance() {
        return new SignOutDialogFactory();
    }

    private static final class InstanceHolder {
        /**
         * The JVM initializes this holder only once, on the first call to getInstance().
         */
        private static final SimpleFactory INSTANCE = new SimpleFactory();
    }
}
