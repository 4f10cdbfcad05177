/*
 * Singleton navigation Destination whose key is the fixed string FEATURE_FAVORITES; the private
 * constructor keeps INSTANCE the only one.
 */
package calvivik.navigation;

import app.navigation.fragment.Destination;

public final class FavoritesFeature implements Destination {
  public static final FavoritesFeature INSTANCE = new FavoritesFeature();

  private FavoritesFeature() {
  }

  @Override
  public String getKey() {
    return "FEATURE_FAVORITES";
  }
}
