/*
 * Supplies the PriorityTaskManager from CacheModule.Companion.providePriorityTaskManager,
 * rejecting null with NullPointerException. One stateless factory is reached through
 * InstanceHolder, whose class initialization creates it on the first getInstance call; the
 * DoubleCheck wrapper in DownloadCacheComponent keeps a single manager per component.
 */
package di2;

import androidx.media3.common.PriorityTaskManager;

public final class TaskManagerFactory implements dagger.internal.Factory<PriorityTaskManager> {

    public static TaskManagerFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static PriorityTaskManager providePriorityTaskManager() {
        PriorityTaskManager manager = CacheModule.Companion.providePriorityTaskManager();
        return dagger.internal.Preconditions.checkNotNullFromProvides(manager);
    }

    @Override
    public PriorityTaskManager get() {
        PriorityTaskManager manager = providePriorityTaskManager();
        return manager;
    }

    private static final class InstanceHolder {

        private static final TaskManagerFactory INSTANCE = new TaskManagerFactory();

        static TaskManagerFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
