/*
 * Assembles a ContentItemMapper from three collaborators, a ListItemFactory, a BoxFactory and a
 * StatusItemMapper, each fetched from its own provider. get() resolves all three on every call and
 * forwards them to newInstance, which passes them to the constructor in that same order.
 */
package factories;

import javax.inject.Provider;

import dagger.internal.Factory;

import spacing.BoxFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThreeArgFactory implements Factory<ContentItemMapper> {
  private final Provider<ListItemFactory> listItemFactoryProvider;

  private final Provider<BoxFactory> boxFactoryProvider;

  private final Provider<StatusItemMapper> statusItemMapperProvider;

  public ThreeArgFactory(Provider<ListItemFactory> listItemFactoryProvider,
      Provider<BoxFactory> boxFactoryProvider, Provider<StatusItemMapper> statusItemMapperProvider) {
    this.listItemFactoryProvider = listItemFactoryProvider;
    this.boxFactoryProvider = boxFactoryProvider;
    this.statusItemMapperProvider = statusItemMapperProvider;
  }

  @Override
  public ContentItemMapper get() {
    // Java evaluates these arguments left to right, so if one provider throws, the later providers
    // are not called and no mapper is built.
    return newInstance(listItemFactoryProvider.get(), boxFactoryProvider.get(), statusItemMapperProvider.get());
  }

  public static ThreeArgFactory create(Provider<ListItemFactory> listItemFactoryProvider,
      Provider<BoxFactory> boxFactoryProvider, Provider<StatusItemMapper> statusItemMapperProvider) {
    return new ThreeArgFactory(listItemFactoryProvider, boxFactoryProvider, statusItemMapperProvider);
  }

  public static ContentItemMapper newInstance(ListItemFactory listItemFactory, BoxFactory boxFactory,
      StatusItemMapper statusItemMapper) {
    return new ContentItemMapper(listItemFactory, boxFactory, statusItemMapper);
  }
}
