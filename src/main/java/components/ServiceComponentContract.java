/*
 * Declares a component that inherits getBuilderProvider() from BuilderProvider and is created
 * through a nested Builder. The Builder's single build() takes all nine dependencies at once, so
 * no component exists until every one of them is supplied.
 */
package components;

import android.content.Context;
import app.analytics.AnalyticsSubcomponent;
import app.feature2.AppDependencies;
import app.di.filters.FilterApi;
import app.navigation.fragment.Router;
import app.feature5.ProcessorProvider;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import featureapi.FeatureApi;

public interface ServiceComponentContract extends BuilderProvider {

    interface Builder{
        /**
         * ComponentFactory's Builder implements this order and forwards it to ServiceFactory.
         */
        ServiceComponentContract build(Router router,
                                       Context context,
                                       Analytics locale,
                                       RateDialogComponent api,
                                       FilterApi cache,
                                       AppDependencies storage,
                                       ProcessorProvider clock,
                                       AnalyticsSubcomponent logger,
                                       FeatureApi interceptor);
    }
}
