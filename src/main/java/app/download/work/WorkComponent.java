/*
 * Component contract whose instances hand out a worker provider; its nested factory takes a
 * context plus four dependencies.
 */
package app.download.work;

import android.content.Context;

import app.di.graph.AppComponent;
import api.Database2;
import contextapi.Analytics;
import app.feature.AnalyticsTracker;

public interface WorkComponent extends WorkerProviderHolder {

    public interface ComponentFactory {
        WorkComponent create(Context context, Analytics analytics, AppComponent analytics2, Database2 logger, AnalyticsTracker settings);
    }
}
