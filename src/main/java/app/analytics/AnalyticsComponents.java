/*
 * Builds the analytics component graph from a single Context. builder() hands out a factory whose
 * create checks the Context and constructs the implementation. initialize wires a Context instance
 * provider into a Tracker provider and scopes it with DoubleCheck. trackerFactory() then returns
 * that one scoped Tracker as the ApiHolder of the subcomponent.
 */
package app.analytics;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import lazy.ApiHolder;

import javax.inject.Provider;

public final class AnalyticsComponents {
    public static AnalyticsComponent.AnalyticsComponentFactory builder() {
        return new AnalyticsComponentFactory();
    }

    private static final class AnalyticsComponentFactory implements AnalyticsComponent.AnalyticsComponentFactory {
        @Override
        public AnalyticsComponent create(Context context) {
            // Throws NullPointerException on a null Context, so no provider is ever built around a
            // missing Context.
            Preconditions.checkNotNull(context);
            return new AnalyticsComponentImpl(context);
        }
    }

    private static final class AnalyticsComponentImpl implements AnalyticsComponent {
        private Provider<Context> contextProvider;
        private Provider<Tracker> trackerProvider;
        private Provider<ApiHolder<AnalyticsSubcomponent>> trackerFactoryProvider;
        private final AnalyticsComponentImpl component = this;

        private AnalyticsComponentImpl(Context context) {
            initialize(context);
        }

        private void initialize(Context context) {
            contextProvider = InstanceFactory.create(context);
            // TrackerProvider makes a new Tracker on each get(); the DoubleCheck wrapper on the
            // next line turns that into one Tracker per component.
            trackerProvider = TrackerProvider.create(contextProvider);
            // The tracker itself serves as the scoped holder of the subcomponent
            trackerFactoryProvider = DoubleCheck.provider((Provider) trackerProvider);
        }

        @Override
        public ApiHolder<AnalyticsSubcomponent> trackerFactory() {
            // The first call creates the Tracker under DoubleCheck's lock, and every later call
            // returns that same object.
            return trackerFactoryProvider.get();
        }
    }
}
