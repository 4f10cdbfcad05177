/*
 * Top-level dependency component. It extends CoreApi and the parent or builder-provider interfaces
 * of the home, library, search, auth, settings, premium, profile and several dialog components, so
 * those components can use it as their parent or obtain builders from it. A nested factory builds
 * it from an Android Context and eleven other dependencies.
 */
package di;

import android.content.Context;

import app.feature2.AppDependencies;
import app.feature4.ApiService;
import app.di.filters.FilterApi;
import app.di.graph.GraphComponent;
import app.navigation.fragment.Router;
import app.feature.AnalyticsTracker;
import app.analytics.AnalyticsSubcomponent;
import contextapi.Analytics;
import data.config.Api;
import app.fenrania.context.FeatureComponentData;
import authdialog.di.AuthDialogComponent;
import app.dialog.DialogComponent;
import nbfeature.NbFeatureApi;
import premium.PremiumDialogComponent;

public interface AppComponent extends coreapi.CoreApi, home.HomeComponent.ParentComponent, library.LibraryComponent.ParentComponent, search.SearchComponent.ParentComponent,
        AuthDialogComponent.BuilderProvider, DialogComponent.BuilderProvider, messagedialog.MessageDialogComponent.DialogComponentBuilderProvider,
        app.auth.di.AuthComponent.ParentComponent,
        settings.SettingsComponent.ParentComponent, PremiumDialogComponent.ParentComponent, profile.ProfileComponent.ParentComponent {

    interface AppComponentFactory {
        /**
         * Parameter names don't follow their types: appConfig is a Router, settings a FilterApi,
         * gateway an AppDependencies, dataConfigApi an Api, analyticsManager an AnalyticsTracker,
         * eventDispatcher an AnalyticsSubcomponent and clientInfo an Analytics. Match arguments by
         * type.
         */
        AppComponent create(
                Context context,
                Router appConfig,
                FeatureComponentData featureComponentData,
                NbFeatureApi nbFeatureApi,
                GraphComponent graphComponent,
                ApiService apiService,
                FilterApi settings,
                AppDependencies gateway,
                Api dataConfigApi,
                AnalyticsTracker analyticsManager,
                AnalyticsSubcomponent eventDispatcher,
                Analytics clientInfo
        );
    }
}
