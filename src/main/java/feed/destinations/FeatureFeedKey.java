/*
 * Singleton navigation destination: getKey always returns FEATURE_FEED, and the private
 * constructor leaves INSTANCE as the only object.
 */
package feed.destinations;

import app.navigation.fragment.Destination;

public final class FeatureFeedKey implements Destination {
    public static final FeatureFeedKey INSTANCE = new FeatureFeedKey();

    private FeatureFeedKey() {
    }

    @Override
    public String getKey() {
        return "FEATURE_FEED";
    }
}
