/*
 * Dagger component graph for the report screen. factory() returns a FactoryImpl whose create()
 * null-checks its five inputs and builds a ReportComponentImpl, which wraps the router, data
 * source set, progress API and message displayer in providers. getBuilder() returns a builder that
 * needs a configuration and an activity before build() creates a ReportSubcomponent. That
 * subcomponent wires the report presenter, the feedback action and the ReportViewModel provider
 * from its own inputs plus the parent's providers. It exposes a ViewModel factory and a set of
 * activity event listeners.
 */
package report;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityEventListener;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.fenrania.mobile.feature.report.api.ReportDestination;
import app.fenrania.mobile.feature.report.ui.ReportFactory;
import app.fenrania.mobile.feature.report.ui.ReportPresenterImpl;
import app.fenrania.mobile.feature.report.ui.ReportViewModel;
import app.navigation.fragment.Router;
import app.session.SendUserFeedbackAction;
import app.session.SessionProvider;
import app.ui.statusbar.SystemBarColorizer;
import app.viewmodel.DaggerViewModelFactory;

import contextapi.Analytics;
import content.interactor.ProgressApi;
import data.config.Api;
import data.config.DataSourceSet;
import factories.ItemFactory;
import javax.inject.Provider;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import display.MessageDisplayer;
import presenter.ReportPresenterFactory;
import systembar.ReportComponent;
import systembar.ReportHandlerProvider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class DaggerReportComponentFactory {
  public static ReportComponentFactory.Factory factory() {
    return new FactoryImpl();
  }

  private static final class ReportComponentImpl implements ReportComponentFactory {
    /**
     * Self-reference handed to each builder, so every subcomponent reads this component's
     * providers.
     */
    private final ReportComponentImpl reportComponentImpl = this;

    private Provider<DataSourceSet> dataSourceSetProvider;

    private Provider<Router> routerProvider;

    private Provider<ProgressApi> progressApiProvider;

    private Provider<MessageDisplayer> messageDisplayerProvider;

    /**
     * The providers are created once here, so all subcomponents built from this component share
     * the same four provider objects.
     */
    private ReportComponentImpl(AppComponent appComponent, Analytics analytics, Api api,
        AnalyticsSubcomponent analyticsSubcomponent, Router routerParam) {

      initialize( appComponent, analytics, api, analyticsSubcomponent, routerParam);
    }

    @Override
    public ReportComponent.Builder getBuilder() {
      return new ReportSubcomponentBuilder(reportComponentImpl);
    }

    @SuppressWarnings("unchecked")
    private void initialize( final AppComponent appComponent,
        final Analytics analytics, final Api api,
        final AnalyticsSubcomponent analyticsSubcomponent, final Router routerParam) {
      // The three source-backed providers defer their lookups: each get() asks its source again,
      // so nothing is fetched until a subcomponent needs it. The router is wrapped as a fixed
      // instance.
      this.dataSourceSetProvider = new DataSourceSetProvider(api);
      this.routerProvider = InstanceFactory.create(routerParam);
      this.progressApiProvider = new ProgressApiProvider(analytics);
      this.messageDisplayerProvider = new MessageDisplayerProvider(analyticsSubcomponent);
    }

    private static final class DataSourceSetProvider implements Provider<DataSourceSet> {
      private final Api api;

      DataSourceSetProvider(Api api) {
        this.api = api;
      }

      @Override
      public DataSourceSet get() {
        // checkNotNullFromComponent throws a NullPointerException if the Api returns null, so
        // consumers never receive a null data source set.
        return Preconditions.checkNotNullFromComponent(api.getDataSourceSet());
      }
    }

    private static final class ProgressApiProvider implements Provider<ProgressApi> {
      private final Analytics analytics;

      ProgressApiProvider(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public ProgressApi get() {
        return Preconditions.checkNotNullFromComponent(analytics.getProgressApi());
      }
    }

    private static final class MessageDisplayerProvider implements Provider<MessageDisplayer> {
      private final AnalyticsSubcomponent analyticsSubcomponent;

      MessageDisplayerProvider(AnalyticsSubcomponent analyticsSubcomponent) {
        this.analyticsSubcomponent = analyticsSubcomponent;
      }

      @Override
      public MessageDisplayer get() {
        return Preconditions.checkNotNullFromComponent(analyticsSubcomponent.getMessageDisplayer());
      }
    }
  }

  private static final class ReportSubcomponentBuilder implements ReportComponent.Builder {
    private final ReportComponentImpl reportComponentImpl;

    /**
     * Both required inputs stay null until their setters run, and each setter rejects a null
     * argument immediately.
     */
    private ReportDestination.Configuration configuration;

    private FragmentActivity activity;

    private ReportSubcomponentBuilder(ReportComponentImpl reportComponentImpl) {
      this.reportComponentImpl = reportComponentImpl;
    }

    @Override
    public ReportSubcomponentBuilder setConfiguration(ReportDestination.Configuration configurationParam) {
      this.configuration = Preconditions.checkNotNull( configurationParam);
      return this;
    }

    @Override
    public ReportSubcomponentBuilder setActivity(FragmentActivity activityParam) {
      this.activity = Preconditions.checkNotNull( activityParam);
      return this;
    }

    @Override
    public ReportComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class when a
      // setter was never called. The setters may run in either order, and repeated calls keep the
      // last value.
      Preconditions.checkBuilderRequirement(configuration, ReportDestination.Configuration.class);
      Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
      return new ReportSubcomponent(reportComponentImpl, configuration, activity);
    }
  }

  private static final class ReportSubcomponent implements ReportComponent {
    private final ReportComponentImpl reportComponentImpl;

    private final ReportSubcomponent reportSubcomponent = this;

    /**
     * initialize assigns these in dependency order, and each later provider captures earlier ones,
     * so all of them are non-null once the constructor returns.
     */
    private Provider<ReportDestination.Configuration> configuration;

    private Provider<ReportPresenterImpl> reportPresenter;

    private Provider<SendUserFeedbackAction> sendUserFeedbackAction;

    private Provider<ReportViewModel> reportScreen;

    private Provider<FragmentActivity> activityProvider;

    private Provider<SystemBarColorizer> systemBarColorizer;

    private ReportSubcomponent(ReportComponentImpl reportComponentImpl,
        ReportDestination.Configuration configurationParam, FragmentActivity activityParam) {
      this.reportComponentImpl = reportComponentImpl;

      initialize(configurationParam, activityParam);

    }

    /**
     * A new DaggerViewModelFactory is built on every getViewModelFactory() call, but each one
     * shares this subcomponent's reportScreen provider.
     */
    private DaggerViewModelFactory createViewModelFactory() {
      return new DaggerViewModelFactory(viewModelMap());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      // Only ReportViewModel is registered; asking the factory for any other ViewModel class finds no
      // provider.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ReportViewModel.class, (Provider) reportScreen);
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      return createViewModelFactory();
    }

    @Override
    public Set<ActivityEventListener> getReportHandlers() {
      // systemBarColorizer is memoized, so repeated calls return sets that contain the same
      // colorizer instance.
      return Collections.<ActivityEventListener>singleton(systemBarColorizer.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize( final ReportDestination.Configuration configurationParam, final FragmentActivity activityParam) {
      // Wraps the given configuration so it can be injected through the same Provider interface as
      // the computed bindings.
      this.configuration = InstanceFactory.create(
                              configurationParam);
      // ItemFactory.create() returns the shared ItemFactory, which yields a new StatusItemMapper
      // each time it is resolved.
      this.reportPresenter = ReportPresenterFactory.create(ItemFactory.create(), configuration);
      this.sendUserFeedbackAction = SessionProvider.create(reportComponentImpl.progressApiProvider);
      // The ViewModel provider combines local bindings (presenter, configuration, and the feedback
      // action built from the parent's progress API) with the parent's data source set, router and
      // message displayer. The raw cast on the presenter provider sidesteps the generic type check
      // of create().
      this.reportScreen = ReportFactory.create((Provider) reportPresenter, reportComponentImpl.dataSourceSetProvider, configuration, reportComponentImpl.routerProvider, sendUserFeedbackAction, reportComponentImpl.messageDisplayerProvider);
      this.activityProvider = InstanceFactory.create(
                                      activityParam);
      // DoubleCheck creates the handler once per subcomponent, on first use, and returns that same
      // instance afterwards.
      this.systemBarColorizer = DoubleCheck.provider( ReportHandlerProvider.create(activityProvider));
    }
  }

  private static final class FactoryImpl implements ReportComponentFactory.Factory {
    @Override
    public ReportComponentFactory create(Router routerParam, AppComponent appComponent,
        Analytics analytics, Api api, AnalyticsSubcomponent analyticsSubcomponent) {
      // Each input is checked before construction, so a null argument throws a
      // NullPointerException here rather than later inside a provider.
      Preconditions.checkNotNull( routerParam);
      Preconditions.checkNotNull( appComponent);
      Preconditions.checkNotNull( analytics);
      Preconditions.checkNotNull( api);
      Preconditions.checkNotNull( analyticsSubcomponent);
      return new ReportComponentImpl(appComponent, analytics, api, analyticsSubcomponent, routerParam);
    }
  }
}
