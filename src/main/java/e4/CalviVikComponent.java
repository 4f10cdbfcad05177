/*
 * Dagger wiring for the CalviVik screen. factory returns a ComponentFactory that null-checks six
 * inputs and builds ComponentImpl, which sets up four providers: a story repository from
 * Analytics, the Router as a fixed instance, a processor from ProcessorProvider and a
 * PlayStateObservable from AppDependencies. builder hands that component to
 * ViewModelComponentBuilder, whose build creates a ViewModelComponent. That component reads the
 * four providers through static accessors, chains them with mapper factories into a
 * CalviVikViewModel provider, and serves a DaggerViewModelFactory over a one-entry map.
 */
package e4;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsSubcomponent;
import itemsource.PlayStateObservable;
import app.feature2.AppDependencies;
import app.feature5.Processor;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.fenrania.mobile.feature.calvivik.ui.CalviVikViewModel;
import app.fenrania.mobile.feature.calvivik.ui.CalviVikViewModelFactory;
import app.viewmodel.DaggerViewModelFactory;
import app.viewmodel.component.ViewModelFactoryComponent;
import contextapi.Analytics;
import content.interactor.StoryRepository;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import factories.ContentSectionLoadingMapper;
import network.DownloadApi;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class CalviVikComponent {

    public static CalviVikSubcomponent.Factory factory() {
        return new ComponentFactory();
    }

    private static final class ComponentFactory implements CalviVikSubcomponent.Factory {
        @Override
        public CalviVikSubcomponent create(Router service, Analytics analytics, AppDependencies dependencies, ProcessorProvider sessionProvider, DownloadApi downloadApi, AnalyticsSubcomponent analyticsSubcomponent) {
            // A null input throws NullPointerException before any component is created.
            Preconditions.checkNotNull(service);
            Preconditions.checkNotNull(analytics);
            Preconditions.checkNotNull(dependencies);
            Preconditions.checkNotNull(sessionProvider);
            Preconditions.checkNotNull(downloadApi);
            Preconditions.checkNotNull(analyticsSubcomponent);
            // The constructor takes the Router last, while create takes it first.
            return new ComponentImpl(analytics, dependencies, sessionProvider, downloadApi, analyticsSubcomponent, service);
        }
    }

    private static final class ComponentImpl implements CalviVikSubcomponent {
        /**
         * Points to this instance; builder passes it on so nested view model components read this
         * component's providers.
         */
        private final ComponentImpl component;
        private Provider<StoryRepository> serviceProvider;
        private Provider<Router> storyProvider;
        private Provider<Processor> sessionProvider;
        private Provider<PlayStateObservable> playbackProvider;

        private ComponentImpl(Analytics analytics, AppDependencies dependencies, ProcessorProvider sessionProvider, DownloadApi downloadApi, AnalyticsSubcomponent analyticsSubcomponent, Router service) {
            this.component = this;
            // The providers must be set in the constructor because the static accessors and the
            // view model component read them with no null checks.
            this.initialize(analytics, dependencies, sessionProvider, downloadApi, analyticsSubcomponent, service);
        }

        // Accessors used by the view model component
        static Provider getPlaybackProvider(ComponentImpl instance) {
            return instance.playbackProvider;
        }

        static Provider getSessionProvider(ComponentImpl instance) {
            return instance.sessionProvider;
        }

        static Provider getStoryProvider(ComponentImpl instance) {
            return instance.storyProvider;
        }

        static Provider getServiceProvider(ComponentImpl instance) {
            return instance.serviceProvider;
        }

        private void initialize(Analytics analytics, AppDependencies dependencies, ProcessorProvider sessionProvider, DownloadApi downloadApi, AnalyticsSubcomponent analyticsSubcomponent, Router service) {
            // Analytics, ProcessorProvider and AppDependencies are wrapped in small providers that
            // query them on each get, while the Router is fixed as one instance.
            this.serviceProvider = new ServiceProvider(analytics);
            storyProvider = InstanceFactory.create((service));
            this.sessionProvider = new SessionProvider(sessionProvider);
            playbackProvider = new PlaybackProvider(dependencies);
        }

        @Override
        public ViewModelFactoryComponent.Builder builder() {
            // Each call returns a new builder bound to this same component, so every view model
            // component built from it shares these four providers.
            return new ViewModelComponentBuilder(component);
        }

        private static final class ServiceProvider implements Provider<StoryRepository> {
            private final Analytics dependency;

            ServiceProvider(Analytics dependency) {
                this.dependency = dependency;
            }

            @Override
            public StoryRepository get() {
                // getStoryRepository is called again on every get, and checkNotNullFromComponent
                // throws if it returns null.
                return Preconditions.checkNotNullFromComponent(this.dependency.getStoryRepository());
            }
        }

        private static final class SessionProvider implements Provider<Processor> {
            private final ProcessorProvider dependency;

            SessionProvider(ProcessorProvider dependency) {
                this.dependency = dependency;
            }

            @Override
            public Processor get() {
                // Same pattern: getProcessor is called on each get, and a null result throws.
                return Preconditions.checkNotNullFromComponent(this.dependency.getProcessor());
            }
        }

        private static final class PlaybackProvider implements Provider<PlayStateObservable> {
            private final AppDependencies dependency;

            PlaybackProvider(AppDependencies dependency) {
                this.dependency = dependency;
            }

            @Override
            public PlayStateObservable get() {
                // The PlayStateObservable comes from AppDependencies.getStoryRepository; a null
                // result throws.
                return Preconditions.checkNotNullFromComponent(this.dependency.getStoryRepository());
            }
        }
    }

    private static final class ViewModelComponentBuilder implements ViewModelFactoryComponent.Builder {
        private final ComponentImpl component;

        private ViewModelComponentBuilder(ComponentImpl component) {
            this.component = component;
        }

        @Override
        public ViewModelFactoryComponent build() {
            // Every build makes a new ViewModelComponent, so its own providers are created again
            // each time.
            return new ViewModelComponent(this.component);
        }
    }

    private static final class ViewModelComponent implements ViewModelFactoryComponent {
        private final ComponentImpl component;
        private final ViewModelComponent self;
        private Provider<ContentSectionLoadingMapper> repositoryProvider;
        private Provider viewModelProvider;
        private Provider<CalviVikViewModel> viewModelFactoryProvider;

        private ViewModelComponent(ComponentImpl component) {
            this.self = this;
            this.component = component;
            // initialize runs after component is assigned because it reads the parent providers
            // through that field.
            this.initialize();
        }

        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            // A new DaggerViewModelFactory and map are made on each call, but the providers inside
            // are the ones created once in initialize.
            return this.createFactory();
        }

        private DaggerViewModelFactory createFactory() {
            return new DaggerViewModelFactory(this.getViewModelMap());
        }

        private void initialize() {
            // Builds the ContentSectionLoadingMapper provider from a spacing factory; it has to
            // exist before the next statement, which passes it into the calvivik factory.
            this.repositoryProvider = factories.FeatureFactory.create(spacing.SpacingFactory.create());
            // Two different classes named CalviVikViewModelFactory are used here. The calvivik one
            // builds the mapper-backed provider kept in viewModelProvider, assigned inline. The
            // imported one combines that provider with the four parent providers in the order
            // service, story, session, playback.
            this.viewModelFactoryProvider = CalviVikViewModelFactory.create(this.viewModelProvider = calvivik.CalviVikViewModelFactory.create(factories.SimpleFactory.create(), spacing.SpacingFactory.create(),
                    factories.ItemFactory.create(), this.repositoryProvider), ComponentImpl.getServiceProvider(component), ComponentImpl.getStoryProvider(component), ComponentImpl.getSessionProvider(component), ComponentImpl.getPlaybackProvider(component));
        }

        /**
         * The map has only one entry, so the returned factory can only make
         * CalviVikViewModel.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getViewModelMap() {
            // The map holds view model providers untyped
            return Collections.singletonMap(CalviVikViewModel.class, (Provider) this.viewModelFactoryProvider);
        }
    }
}
