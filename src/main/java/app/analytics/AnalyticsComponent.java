/*
 * Component contract whose nested factory builds the component from an Android Context.
 */
package app.analytics;

import android.content.Context;

public interface AnalyticsComponent extends AnalyticsRegistry {

    public interface AnalyticsComponentFactory {
        AnalyticsComponent create(Context context);
    }
}
