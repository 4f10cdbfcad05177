/*
 * Makes FirebaseAppMetricaReporter creation available to dependency injection through a stateless
 * factory.
 */
package analytics;

import dagger.internal.Factory;

/**
 * Factory with no dependencies; each get() builds a separate FirebaseAppMetricaReporter.
 */
public final class ContentDependencyFactory implements Factory<FirebaseAppMetricaReporter> {
    @Override
    public final FirebaseAppMetricaReporter get() {
        return newContentDependency();
    }

    private static final class InstanceHolder {
        private final static ContentDependencyFactory instance = new ContentDependencyFactory();

        static ContentDependencyFactory getInstance() {
            return instance;
        }
    }

    /**
     * The holder class is initialized on first use, so one shared factory is created once under
     * the JVM's class-initialization locking and the same instance is returned afterwards.
     */
    public static ContentDependencyFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static FirebaseAppMetricaReporter newContentDependency() {
        return new FirebaseAppMetricaReporter();
    }
}
