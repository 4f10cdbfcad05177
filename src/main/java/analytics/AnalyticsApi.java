package analytics;

import data.config.DataSourceSet;

/** The remote config as the account component reads it. */
public interface AnalyticsApi {
    DataSourceSet analyticsTracker();
}
