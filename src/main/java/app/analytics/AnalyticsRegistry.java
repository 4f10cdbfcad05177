/*
 * Exposes the holder that yields the analytics subcomponent to its consumers.
 */
package app.analytics;

import lazy.ApiHolder;

public interface AnalyticsRegistry {
    ApiHolder<AnalyticsSubcomponent> trackerFactory();
}
