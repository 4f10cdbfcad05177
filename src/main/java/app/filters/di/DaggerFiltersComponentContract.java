/*
 * Wires the filters feature with Dagger providers. factory() returns a creator whose create()
 * checks seven dependencies for null and builds a parent component, which caches one
 * PreferenceStore, one filters repository and one filters interactor. getFilterApi() returns that
 * cached interactor, and getBuilder() starts a child component. Once an activity and a
 * configuration are set, the child supplies a ViewModelProvider.Factory for FiltersViewModel. The
 * child reuses the parent's interactor and router providers through the two static accessors at
 * the bottom.
 */
package app.filters.di;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import account.domain.AccountSettingsRepository;
import api.Database2;
import app.di.graph.AppComponent;
import filterrepository.FiltersRepository;
import filterrepository.SingleProviderFactory;
import filters.DefaultFiltersInteractor;
import app.filters.interactor.DefaultFiltersInteractorFactory;
import z4.FiltersComponent;
import app.json.JsonCodec2;
import app.fenrania.mobile.feature.filters.api.FiltersDestination;
import app.fenrania.mobile.feature.filters.api.FiltersInteractor;
import app.fenrania.mobile.feature.filters.ui.FilterScreenMapper;
import app.fenrania.mobile.feature.filters.ui.FiltersViewModel;
import app.fenrania.mobile.feature.filters.ui.FiltersViewModelFactory;
import app.navigation.fragment.Router;
import app.preferences.PreferenceStore;
import app.viewmodel.DaggerViewModelFactory;
import content.interactor.ContentSeriesRepository;
import content.interactor.StoryRepository;
import contextapi.Analytics;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import data.config.Api;
import data.config.DataSourceSet;
import factories.ContentItemMapper;
import factories.ItemFactory;
import factories.SimpleFactory;
import factories.ThreeArgFactory;
import javax.inject.Provider;
import network2.Downloader2;
import spacing.SpacingFactory;

import java.util.Collections;
import java.util.Map;

public final class DaggerFiltersComponentContract {
	
	/**
	 * Returns a factory that can be used to create instances of {@link FiltersComponentContract}.
	 */
	public static FiltersComponentContract.FiltersComponentCreator factory() {
		return new FiltersComponentFactory();
	}
	
	/**
	 * Adapts AppComponent.getAnalytics() into a provider of AccountSettingsRepository; every get()
	 * calls through to the component and throws NullPointerException if it returns null.
	 */
	private static final class SettingsProvider implements Provider<AccountSettingsRepository> {
		private final AppComponent settings;
		
		SettingsProvider(
				AppComponent settings) {
			this.settings = settings;
		}
		
		@Override
		public AccountSettingsRepository get() {
			return Preconditions.checkNotNullFromComponent(this.settings.getAnalytics());
		}
	}
	/**
	 * Reads the JSON codec from Database2 on each get() and fails with NullPointerException when
	 * the component returns null.
	 */
	private static final class RepositoryProvider implements Provider<JsonCodec2> {
		private final Database2 repositoryFactory;
		
		RepositoryProvider(
				Database2 repositoryFactory) {
			this.repositoryFactory = repositoryFactory;
		}
		
		@Override
		public JsonCodec2 get() {
			return Preconditions.checkNotNullFromComponent(
					this.repositoryFactory.getJsonCodec());
		}
	}
	/**
	 * Reads the content series repository from the Analytics component on each get();
	 * ClientProvider below reads the story repository from the same component.
	 */
	private static final class ConfigProvider implements Provider<ContentSeriesRepository> {
		private final Analytics configComponent;
		
		ConfigProvider(
				Analytics configComponent) {
			this.configComponent = configComponent;
		}
		
		@Override
		public ContentSeriesRepository get() {
			return Preconditions.checkNotNullFromComponent(
					this.configComponent.getContentSeriesRepository());
		}
	}
	
	private static final class ClientProvider implements Provider<StoryRepository> {
		private final Analytics clientComponent;
		
		ClientProvider(final Analytics clientComponent) {
			this.clientComponent = clientComponent;
		}
		
		@Override
		public StoryRepository get() {
			return Preconditions.checkNotNullFromComponent(
					this.clientComponent.getStoryRepository());
		}
	}
	/**
	 * Supplies the DataSourceSet from the Api component, checked for null on each call.
	 */
	private static final class AnalyticsProvider implements Provider<DataSourceSet> {
		private final Api analyticsComponent;
		
		AnalyticsProvider(
				Api analyticsComponent) {
			this.analyticsComponent = analyticsComponent;
		}
		
		@Override
		public DataSourceSet get() {
			return Preconditions.checkNotNullFromComponent(
					this.analyticsComponent.getDataSourceSet());
		}
	}
	private static final class FiltersComponentFactory implements FiltersComponentContract.FiltersComponentCreator {
		@Override
		public FiltersComponentContract create(final Context context, final Router router, final AppComponent appComponent, final Analytics contentConfigComponent, final Database2 clientComponent, final Downloader2 configComponent, final Api analyticsComponent) {
			// Each dependency is checked before construction, so a null argument fails here with
			// NullPointerException and not later, when a provider first runs.
			Preconditions.checkNotNull(context);
			Preconditions.checkNotNull(router);
			Preconditions.checkNotNull(appComponent);
			Preconditions.checkNotNull(contentConfigComponent);
			Preconditions.checkNotNull(clientComponent);
			Preconditions.checkNotNull(configComponent);
			Preconditions.checkNotNull(analyticsComponent);
			// The arguments are reordered for the constructor, which takes the component
			// interfaces first and the context and router last.
			return new FiltersComponentImpl(appComponent,
					contentConfigComponent,
					clientComponent,
					configComponent,
					analyticsComponent,
					context,
					router);
		}
	}
	/**
	 * Parent component: it holds the providers built once in initialize() and passes its cached
	 * interactor and router providers to the children built from its builders.
	 */
	private static final class FiltersComponentImpl implements FiltersComponentContract {
		private final FiltersComponentImpl component = this;
		
		private Provider<AccountSettingsRepository> settingsProvider;
		private Provider<JsonCodec2> repositoryProvider;
		private Provider<ContentSeriesRepository> configProvider;
		
		private Provider<StoryRepository> clientProvider;
		private Provider<DataSourceSet> analyticsProvider;
		private Provider<DefaultFiltersInteractor> provideFiltersInteractorProvider;
		
		private Provider<Context> contextProvider;
		private Provider<PreferenceStore> store720pProvider;
		private Provider<FiltersRepository> filtersRepositoryProvider;
		private Provider<Router> router2Provider;
		private Provider<FiltersInteractor> filtersInteractorProvider;
		
		private FiltersComponentImpl(
				final AppComponent appComponent,
				final Analytics contentConfigComponent,
				final Database2 clientComponent,
				final Downloader2 configComponent,
				final Api analyticsComponent,
				final Context context,
				final Router router) {
			
			this.initialize(
					appComponent, contentConfigComponent,
							clientComponent, configComponent,
							analyticsComponent,
							context, router);
		}
		
		@SuppressWarnings("unchecked")
		private void initialize(
				final AppComponent appComponent,
				final Analytics contentConfigComponent,
				final Database2 clientComponent,
				final Downloader2 configComponent,
				final Api analyticsComponent,
				final Context context,
				final Router router) {
			
			// Order matters: each provider must be assigned before it is passed to a factory
			// below, because the factory receives the field's current value, and a field not yet
			// assigned would be passed as null.
			this.settingsProvider = new SettingsProvider(appComponent);
			this.contextProvider = InstanceFactory.create(context);
			this.repositoryProvider = new RepositoryProvider(clientComponent);
			
			// DoubleCheck caches the first store built, so the whole component shares one
			// PreferenceStore made from the context and the JSON codec; the filters repository
			// below is cached the same way on top of it.
			this.store720pProvider = DoubleCheck.provider(
					StoreFactory.create(
							this.contextProvider,
									this.repositoryProvider));
			
			this.filtersRepositoryProvider = DoubleCheck.provider(
					SingleProviderFactory.create(
							this.store720pProvider));
			
			this.configProvider = new ConfigProvider(contentConfigComponent);
			this.clientProvider = new ClientProvider(contentConfigComponent);
			this.analyticsProvider = new AnalyticsProvider(analyticsComponent);
			
			// The interactor factory takes six providers. subscriptionInteractor is passed as a
			// method reference, so AppComponent is asked for it each time that provider is
			// resolved, not once here.
			this.provideFiltersInteractorProvider = DefaultFiltersInteractorFactory.create(this.settingsProvider,
					appComponent::subscriptionInteractor,
					this.filtersRepositoryProvider,
					this.configProvider,
					this.clientProvider,
					this.analyticsProvider);
			
			// Caching the interactor here means getFilterApi() and every child view model factory
			// see the same instance. The raw casts let the DefaultFiltersInteractor provider be
			// stored under the FiltersInteractor type.
			this.filtersInteractorProvider = (Provider) DoubleCheck.provider((Provider) this.provideFiltersInteractorProvider);
			this.router2Provider = InstanceFactory.create(router);
		}
		
		@Override
		public FiltersComponent.FiltersComponentBuilder getBuilder() {
			// A new builder on each call; every child built from it shares this component's cached
			// interactor and router.
			return new FiltersSubcomponentBuilder(this.component);
		}
		
		@Override
		public FiltersInteractor getFilterApi() {
			return this.filtersInteractorProvider.get();
		}
	}
	/**
	 * Collects the activity and the configuration for a child component; both setters reject null
	 * at once and return this for chaining.
	 */
	private static final class FiltersSubcomponentBuilder implements FiltersComponent.FiltersComponentBuilder {
		private final FiltersComponentImpl componentImpl;
		
		private FragmentActivity activity;
		private FiltersDestination.Configuration configuration;
		
		private FiltersSubcomponentBuilder(
				final FiltersComponentImpl componentImpl) {
			this.componentImpl = componentImpl;
		}
		
		@Override
		public FiltersSubcomponentBuilder setActivity(final FragmentActivity activity) {
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}
		@Override
		public FiltersSubcomponentBuilder setConfiguration(final FiltersDestination.Configuration configuration) {
			this.configuration = Preconditions.checkNotNull(configuration);
			return this;
		}
		@Override
		public FiltersComponent build() {
			// build() throws IllegalStateException if either setter was never called, so both must
			// run before build().
			Preconditions.checkBuilderRequirement(this.activity, FragmentActivity.class);
			Preconditions.checkBuilderRequirement(this.configuration, FiltersDestination.Configuration.class);
			return new FiltersSubcomponent(this.componentImpl, this.activity, this.configuration);
		}
		
	}
	/**
	 * Child component: its own providers are created anew for each build(), while the interactor
	 * and the router come from the parent.
	 */
	private static final class FiltersSubcomponent implements FiltersComponent {
		private final FiltersSubcomponent self = this;
		
		private final FiltersComponentImpl componentImpl;
		
		private Provider<ContentItemMapper> injectableViewItemsFactoryRegistryProvider;
		
		private Provider<FilterScreenMapper> injectableToScreenItemMapperProvider;
		
		private Provider<FiltersDestination.Configuration> configurationProvider;
		
		private Provider<FiltersViewModel> filtersViewModelProvider;
		
		private FiltersSubcomponent(
				final FiltersComponentImpl componentImpl,
				final FragmentActivity activity,
				final FiltersDestination.Configuration configuration) {
			
			this.componentImpl = componentImpl;
			this.initialize(activity, configuration);
		}
		
		@SuppressWarnings("unchecked")
		private void initialize(final FragmentActivity activity,
		                        final FiltersDestination.Configuration configuration) {
			
			// Item-factory registry assembled from three factories; no DoubleCheck wrapper is
			// applied here.
			this.injectableViewItemsFactoryRegistryProvider = ThreeArgFactory.create(
					SimpleFactory.create(), SpacingFactory.create(), ItemFactory.create());
			
			// The screen mapper takes an item factory plus the registry provider above, so the
			// registry must be assigned first.
			this.injectableToScreenItemMapperProvider =
					app.filters.di2.FiltersViewModelFactory.create(ItemFactory.create(),
							this.injectableViewItemsFactoryRegistryProvider);
			
			this.configurationProvider = InstanceFactory.create(configuration);
			
			// The view model gets the mapper, the parent's cached interactor, the parent's router
			// and this child's configuration; the raw cast on the mapper provider bridges its
			// generic type to the one the factory expects.
			this.filtersViewModelProvider = FiltersViewModelFactory.create(
					(Provider) this.injectableToScreenItemMapperProvider,
					filtersProviderOf(this.componentImpl),
					appProviderOf(this.componentImpl),
					this.configurationProvider);
		}
		
		@Override
		public ViewModelProvider.Factory getViewModelFactory() {
			return this.buildFactory();
		}
		/**
		 * Builds a new DaggerViewModelFactory on every call; the map it wraps holds exactly one
		 * entry, so FiltersViewModel is the only class it has a provider for.
		 */
		private DaggerViewModelFactory buildFactory() {
			return new DaggerViewModelFactory(viewModelMap());
		}
		
		private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
			// singletonMap is immutable; the raw cast lets the FiltersViewModel provider sit in a
			// map typed for Provider<ViewModel>.
			return
					Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
							FiltersViewModel.class,((Provider) this.filtersViewModelProvider));
		}
		
	}
	/**
	 * Gives the child the parent's private cached interactor provider; it returns the same
	 * provider object each time, so all children share one interactor.
	 */
	private static Provider<FiltersInteractor> filtersProviderOf(final FiltersComponentImpl component) {
		return component.filtersInteractorProvider;
	}
	
	private static Provider<Router> appProviderOf(final FiltersComponentImpl component) {
		return component.router2Provider;
	}
}
