/*
 * Returns a fresh UnlinkAccountDialogFactory from each get() and newInstance() call, while
 * create() and getInstance() give back the single factory held by InstanceHolder.
 */
package account.dialogs;

import dagger.internal.Factory;

public final class ValueFactory implements Factory<UnlinkAccountDialogFactory>{
    @Override
    public UnlinkAccountDialogFactory get() {
        // No dependencies are needed, so get() simply delegates to newInstance().
        return newInstance();
    }

    public static ValueFactory create() {
        return getInstance();
    }

    public static ValueFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static UnlinkAccountDialogFactory newInstance() {
        return new UnlinkAccountDialogFactory();
    }

    private static final class InstanceHolder {
        private static final ValueFactory INSTANCE = new ValueFactory();
    }
}
