/*
 * Builds ContentDetailsRenderer objects from seven dependencies: a status item mapper, a content
 * item mapper, a list item factory, a content meta mapper, a box factory, a
 * ContentDetailsDestination.Configuration and a section loading mapper. The factory keeps only
 * providers. get() resolves all seven in one pass and gives them to newInstance, which calls the
 * renderer constructor, so each get() returns a new renderer. create() and newInstance() expose
 * those two steps separately, for callers that hold providers or that hold ready values.
 */
package content_details;

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination;
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsRenderer;
import dagger.internal.Factory;
import factories.ContentItemMapper;
import factories.ContentSectionLoadingMapper;
import factories.ContentMetaMapper;
import factories.ListItemFactory;
import factories.StatusItemMapper;
import javax.inject.Provider;
import spacing.BoxFactory;

public final class ContentDetailsFactory implements Factory<ContentDetailsRenderer> {
  private final Provider<StatusItemMapper> detailsStateProvider;

  private final Provider<ContentItemMapper> detailsLayoutProvider;

  private final Provider<ListItemFactory> detailsActionsProvider;

  private final Provider<ContentMetaMapper> detailsDataProvider;

  private final Provider<BoxFactory> detailsImagesProvider;

  /**
   * The configuration comes through a provider like the other six. The binding behind that
   * provider decides whether successive renderers see the same Configuration object.
   */
  private final Provider<ContentDetailsDestination.Configuration> detailsConfigurationProvider;

  private final Provider<ContentSectionLoadingMapper> detailsExtrasProvider;

  public ContentDetailsFactory(Provider<StatusItemMapper> detailsStateProvider,
      Provider<ContentItemMapper> detailsLayoutProvider,
      Provider<ListItemFactory> detailsActionsProvider, Provider<ContentMetaMapper> detailsDataProvider,
      Provider<BoxFactory> detailsImagesProvider,
      Provider<ContentDetailsDestination.Configuration> detailsConfigurationProvider,
      Provider<ContentSectionLoadingMapper> detailsExtrasProvider) {
    this.detailsStateProvider = detailsStateProvider;
    this.detailsLayoutProvider = detailsLayoutProvider;
    this.detailsActionsProvider = detailsActionsProvider;
    this.detailsDataProvider = detailsDataProvider;
    this.detailsImagesProvider = detailsImagesProvider;
    this.detailsConfigurationProvider = detailsConfigurationProvider;
    this.detailsExtrasProvider = detailsExtrasProvider;
  }

  @Override
  public ContentDetailsRenderer get() {
    // The values are resolved in the order of newInstance's parameters. The three mapper types and
    // the two factory types are all distinct, so swapping two arguments here would fail to compile
    // instead of wiring the renderer wrongly.
    return newInstance(
            detailsStateProvider.get(),
            detailsLayoutProvider.get(),
            detailsActionsProvider.get(),
            detailsDataProvider.get(),
            detailsImagesProvider.get(),
            detailsConfigurationProvider.get(),
            detailsExtrasProvider.get());
  }

  /**
   * Only wraps the seven providers. Nothing is resolved until get() is called on the result.
   */
  public static ContentDetailsFactory create(
      Provider<StatusItemMapper> detailsStateProvider,
      Provider<ContentItemMapper> detailsLayoutProvider,
      Provider<ListItemFactory> detailsActionsProvider, Provider<ContentMetaMapper> detailsDataProvider,
      Provider<BoxFactory> detailsImagesProvider,
      Provider<ContentDetailsDestination.Configuration> detailsConfigurationProvider,
      Provider<ContentSectionLoadingMapper> detailsExtrasProvider) {
    return new ContentDetailsFactory(detailsStateProvider, detailsLayoutProvider, detailsActionsProvider, detailsDataProvider, detailsImagesProvider, detailsConfigurationProvider, detailsExtrasProvider);
  }

  /**
   * No null checks are done here, so each value goes straight into the ContentDetailsRenderer
   * constructor.
   */
  public static ContentDetailsRenderer newInstance(StatusItemMapper detailsState,
      ContentItemMapper detailsLayout, ListItemFactory detailsActions, ContentMetaMapper detailsData,
      BoxFactory detailsImages, ContentDetailsDestination.Configuration detailsConfiguration,
      ContentSectionLoadingMapper detailsExtras) {
    return new ContentDetailsRenderer(detailsState, detailsLayout, detailsActions, detailsData, detailsImages, detailsConfiguration, detailsExtras);
  }
}
