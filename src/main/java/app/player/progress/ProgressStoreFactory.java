/*
 * Dagger factory for ProgressStore. The factory itself is a singleton that the holder class
 * creates lazily, but get and newInstance build a new ProgressStore on every call, so separate
 * gets never share state.
 */
package app.player.progress;

import dagger.internal.Factory;

public final class ProgressStoreFactory implements Factory<ProgressStore> {

    private static final class InstanceHolder {
        private static final ProgressStoreFactory instance = new ProgressStoreFactory();

        static ProgressStoreFactory getInstance() {
            return instance;
        }
    }

    public static ProgressStoreFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ProgressStore newInstance() {
        return new ProgressStore();
    }

    @Override
    public ProgressStore get() {
        return newInstance();
    }
}
