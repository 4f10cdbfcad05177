/*
 * Supplies RateDialogStateMapper with no inputs: create returns one shared factory, while get and
 * newInstance construct a new mapper on every call.
 */
package z3;

import app.fenrania.mobile.feature.content_rating.ui.RateDialogStateMapper;

import dagger.internal.Factory;

public final class RateDialogUiFactory implements Factory<RateDialogStateMapper> {
    @Override
    public RateDialogStateMapper get() {
        return newInstance();
    }

    public static RateDialogUiFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static RateDialogStateMapper newInstance() {
        return new RateDialogStateMapper();
    }

    /**
     * INSTANCE is built when create first touches this class, and JVM class initialization makes
     * that thread-safe.
     */
    private static final class SingletonHolder {
        private static final RateDialogUiFactory INSTANCE = new RateDialogUiFactory();
    }
}
