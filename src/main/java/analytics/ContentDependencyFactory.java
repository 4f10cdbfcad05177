package analytics;

import dagger.internal.Factory;

/**
 * Factory with no dependencies; each get() builds a separate ContentDependency.
 */
public final class ContentDependencyFactory implements Factory<ContentDependency> {
    @Override
    public final ContentDependency get() {
        return newContentDependency();
    }

    /**
     * Lazily created singleton, relying on class-initialisation thread safety.
     */
    private static final class InstanceHolder {
        private final static ContentDependencyFactory instance = new ContentDependencyFactory();

        static ContentDependencyFactory getInstance() {
            return instance;
        }
    }

    public static ContentDependencyFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ContentDependency newContentDependency() {
        return new ContentDependency();
    }
}
