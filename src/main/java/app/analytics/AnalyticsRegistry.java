package app.analytics;

import holder.ApiHolder;

/**
 * Source of the holder that creates analytics subcomponents.
 */
public interface AnalyticsRegistry {
    ApiHolder<AnalyticsSubcomponent> trackerFactory();
}
