/*
 * Supplies CollectionDetailsViewModel instances to Dagger from ten providers. These are the
 * screen's CollectionDetailsView, the destination configuration, a collection content source, a
 * mark-content action, a play-state observable, a Processor, a content API, a router, a message
 * displayer and an external-destination commands factory. This factory passes no StateMapper; its
 * first dependency is a view type from the screen contract. create and the constructor only store
 * the providers, and each get() resolves all ten and hands them through newInstance to the view
 * model constructor, building a new view model per call.
 */
package app.fenrania.mobile.feature.collection_details.ui;

import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination;

import analytics.ContentApi;

import collection_details.CollectionContentSource;
import rating.MarkContentAction;
import itemsource.PlayStateObservable;
import javax.inject.Provider;
import dagger.internal.Factory;
import display.MessageDisplayer;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.feature5.Processor;

public final class CollectionDetailsFactory implements Factory<CollectionDetailsViewModel> {
  /**
   * Despite its name, stateProvider supplies a CollectionDetailsContract.CollectionDetailsView
   * rather than a state mapper.
   */
  private final Provider<CollectionDetailsContract.CollectionDetailsView> stateProvider;

  /**
   * The destination configuration is resolved on each get(), so every view model is built from
   * whatever configuration the provider returns at that time.
   */
  private final Provider<CollectionDetailsDestination.Configuration> configurationProvider;

  /**
   * routerProvider holds the CollectionContentSource; the navigation Router is in
   * dispatcherProvider.
   */
  private final Provider<CollectionContentSource> routerProvider;

  private final Provider<MessageDisplayer> preferencesProvider;

  private final Provider<Router> dispatcherProvider;

  private final Provider<MarkContentAction> repositoryProvider;

  private final Provider<PlayStateObservable> useCaseProvider;

  private final Provider<Processor> mapperProvider;

  private final Provider<ExternalDestinationCommandsFactory> loggerProvider;

  private final Provider<ContentApi> contextProvider;

  /**
   * The ten-position order is shared by create, newInstance, get and the view model constructor,
   * and must change in all of them together.
   */
  public CollectionDetailsFactory(
      Provider<CollectionDetailsContract.CollectionDetailsView> stateProvider,
      Provider<CollectionDetailsDestination.Configuration> configurationProvider,
      Provider<CollectionContentSource> routerProvider,
      Provider<MessageDisplayer> preferencesProvider,
      Provider<Router> dispatcherProvider,
      Provider<MarkContentAction> repositoryProvider,
      Provider<PlayStateObservable> useCaseProvider,
      Provider<Processor> mapperProvider,
      Provider<ExternalDestinationCommandsFactory> loggerProvider,
      Provider<ContentApi> contextProvider) {
    this.stateProvider = stateProvider;
    this.configurationProvider = configurationProvider;
    this.routerProvider = routerProvider;
    this.preferencesProvider = preferencesProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.mapperProvider = mapperProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
  }

  public static CollectionDetailsFactory create(
      Provider<CollectionDetailsContract.CollectionDetailsView> stateProvider,
      Provider<CollectionDetailsDestination.Configuration> configurationProvider,
      Provider<CollectionContentSource> routerProvider,
      Provider<MessageDisplayer> preferencesProvider,
      Provider<Router> dispatcherProvider,
      Provider<MarkContentAction> repositoryProvider,
      Provider<PlayStateObservable> useCaseProvider,
      Provider<Processor> mapperProvider,
      Provider<ExternalDestinationCommandsFactory> loggerProvider,
      Provider<ContentApi> contextProvider) {
    return new CollectionDetailsFactory(stateProvider, configurationProvider, routerProvider, preferencesProvider, dispatcherProvider, repositoryProvider, useCaseProvider, mapperProvider, loggerProvider, contextProvider);
  }

  /**
   * Builds the view model from resolved objects; get() delegates here.
   */
  public static CollectionDetailsViewModel newInstance(
      CollectionDetailsContract.CollectionDetailsView stateProvider,
      CollectionDetailsDestination.Configuration configurationProvider,
      CollectionContentSource routerProvider, MessageDisplayer preferencesProvider,
      Router dispatcherProvider, MarkContentAction repositoryProvider,
      PlayStateObservable useCaseProvider, Processor mapperProvider,
      ExternalDestinationCommandsFactory loggerProvider, ContentApi contextProvider) {
    return new CollectionDetailsViewModel(stateProvider, configurationProvider, routerProvider, preferencesProvider, dispatcherProvider, repositoryProvider, useCaseProvider, mapperProvider, loggerProvider, contextProvider);
  }

  @Override
  public CollectionDetailsViewModel get() {
    // Calls each provider once, left to right. A throwing provider stops the build, and the later
    // providers are not called.
    return newInstance(stateProvider.get(), configurationProvider.get(), routerProvider.get(), preferencesProvider.get(), dispatcherProvider.get(), repositoryProvider.get(), useCaseProvider.get(), mapperProvider.get(), loggerProvider.get(), contextProvider.get());
  }
}
