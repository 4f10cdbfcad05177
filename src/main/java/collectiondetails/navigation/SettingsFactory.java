/*
 * Stateless factory for CollectionDetailsNavigationMapper: create returns one lazily built shared
 * factory held in the nested Holder class, and each get call constructs a new mapper with no
 * arguments.
 */
package collectiondetails.navigation;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<CollectionDetailsNavigationMapper> {
  private static final class Holder {
    private static final SettingsFactory INSTANCE = new SettingsFactory();

    static SettingsFactory getInstance() {
      return INSTANCE;
    }
  }

  public static SettingsFactory create() {
    return Holder.getInstance();
  }

  public static CollectionDetailsNavigationMapper newInstance() {
    return new CollectionDetailsNavigationMapper();
  }

  @Override
  public CollectionDetailsNavigationMapper get() {
    return newInstance();
  }
}
