/*
 * Builds CollectionContentSource objects from five dependencies: a series repository, an item
 * repository, a collection repository, a story repository and a ContentDetailSource. The factory
 * stores only the providers. Each get() reads all five providers and passes the values to
 * newInstance, which calls the CollectionContentSource constructor, so every call yields a new
 * object. Whether two results share a dependency depends only on what the providers return.
 */
package collection_details;

import content.interactor.CollectionRepository;
import content.interactor.ContentDetailSource;
import content.interactor.ContentItemRepository;
import content.interactor.ContentSeriesRepository;
import content.interactor.StoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DetailsFactory implements Factory<CollectionContentSource> {
  /**
   * The fields hold providers, not values, so building the factory does not look anything up.
   */
  private final Provider<ContentSeriesRepository> readerSettingsProvider;

  private final Provider<ContentItemRepository> readerPreferencesProvider;

  private final Provider<CollectionRepository> readerThemeProvider;

  private final Provider<StoryRepository> readerFontsProvider;

  private final Provider<ContentDetailSource> readerLocaleProvider;

  public DetailsFactory(Provider<ContentSeriesRepository> readerSettingsProvider,
      Provider<ContentItemRepository> readerPreferencesProvider,
      Provider<CollectionRepository> readerThemeProvider,
      Provider<StoryRepository> readerFontsProvider,
      Provider<ContentDetailSource> readerLocaleProvider) {
    this.readerSettingsProvider = readerSettingsProvider;
    this.readerPreferencesProvider = readerPreferencesProvider;
    this.readerThemeProvider = readerThemeProvider;
    this.readerFontsProvider = readerFontsProvider;
    this.readerLocaleProvider = readerLocaleProvider;
  }

  @Override
  public CollectionContentSource get() {
    // The providers are read left to right in the order of newInstance's parameters, and a new
    // CollectionContentSource is built each time.
    return newInstance(readerSettingsProvider.get(), readerPreferencesProvider.get(), readerThemeProvider.get(), readerFontsProvider.get(), readerLocaleProvider.get());
  }

  /**
   * Stores the five providers as they are and resolves none of them.
   */
  public static DetailsFactory create(
      Provider<ContentSeriesRepository> readerSettingsProvider,
      Provider<ContentItemRepository> readerPreferencesProvider,
      Provider<CollectionRepository> readerThemeProvider,
      Provider<StoryRepository> readerFontsProvider,
      Provider<ContentDetailSource> readerLocaleProvider) {
    return new DetailsFactory(readerSettingsProvider, readerPreferencesProvider, readerThemeProvider, readerFontsProvider, readerLocaleProvider);
  }

  /**
   * Lets a caller that already holds the five values build the object without providers. It adds
   * no null checks of its own, so nulls reach the constructor unchanged.
   */
  public static CollectionContentSource newInstance(
      ContentSeriesRepository readerSettings, ContentItemRepository readerPreferences,
      CollectionRepository readerTheme, StoryRepository readerFonts,
      ContentDetailSource readerLocale) {
    return new CollectionContentSource(readerSettings, readerPreferences, readerTheme, readerFonts, readerLocale);
  }
}
