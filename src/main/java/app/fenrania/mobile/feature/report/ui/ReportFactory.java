/*
 * Wires a ReportViewModel from a report presenter contract, a DataSourceSet, the report
 * destination configuration, a Router, a SendUserFeedbackAction and a MessageDisplayer. The
 * constructor and create() store the providers untouched. Only get() resolves them, and then
 * newInstance() forwards the values positionally to the view-model constructor.
 */
package app.fenrania.mobile.feature.report.ui;

import app.fenrania.mobile.feature.report.api.ReportDestination;
import app.navigation.fragment.Router;
import app.session.SendUserFeedbackAction;
import dagger.internal.Factory;
import data.config.DataSourceSet;
import display.MessageDisplayer;

/**
 * Dagger factory for ReportViewModel. Each get() pulls all six dependencies fresh and returns a new
 * screen.
 */
public final class ReportFactory implements Factory<ReportViewModel>{
    private final javax.inject.Provider<ReportContract.ReportPresenter> stateProvider;

    private final javax.inject.Provider<DataSourceSet> sessionProvider;

    /**
     * Resolved on each get(), so the view model sees the configuration available when it is built,
     * not when the factory was made.
     */
    private final javax.inject.Provider<ReportDestination.Configuration> configurationProvider;

    private final javax.inject.Provider<Router> preferencesProvider;

    private final javax.inject.Provider<SendUserFeedbackAction> ratingProvider;

    private final javax.inject.Provider<MessageDisplayer> featureFlagProvider;

    /**
     * Storing providers instead of values keeps factory construction free of side effects; every
     * dependency is touched only when get() runs.
     */
    public ReportFactory(javax.inject.Provider<ReportContract.ReportPresenter> stateProvider,
                         javax.inject.Provider<DataSourceSet> sessionProvider,
                         javax.inject.Provider<ReportDestination.Configuration> configurationProvider,
                         javax.inject.Provider<Router> preferencesProvider,
                         javax.inject.Provider<SendUserFeedbackAction> ratingProvider,
                         javax.inject.Provider<MessageDisplayer> featureFlagProvider) {
        this.stateProvider = stateProvider;
        this.sessionProvider = sessionProvider;
        this.configurationProvider = configurationProvider;
        this.preferencesProvider = preferencesProvider;
        this.ratingProvider = ratingProvider;
        this.featureFlagProvider = featureFlagProvider;
    }

    @Override
    public ReportViewModel get() {
        // Arguments follow the ReportViewModel constructor order. The names are misleading:
        // sessionProvider supplies DataSourceSet and ratingProvider supplies
        // SendUserFeedbackAction.
        return newInstance(stateProvider.get(), sessionProvider.get(), configurationProvider.get(), preferencesProvider.get(), ratingProvider.get(), featureFlagProvider.get());
    }

    /**
     * The six providers all have distinct types, so a swapped argument in this call or in get() is
     * a compile error.
     */
    public static ReportFactory create(javax.inject.Provider<ReportContract.ReportPresenter> stateProvider,
                                       javax.inject.Provider<DataSourceSet> sessionProvider,
                                       javax.inject.Provider<ReportDestination.Configuration> configurationProvider,
                                       javax.inject.Provider<Router> preferencesProvider,
                                       javax.inject.Provider<SendUserFeedbackAction> ratingProvider,
                                       javax.inject.Provider<MessageDisplayer> featureFlagProvider) {
        // No checks are made here; a null provider only fails later, when get() dereferences it.
        return new ReportFactory(stateProvider, sessionProvider, configurationProvider, preferencesProvider, ratingProvider, featureFlagProvider);
    }

    /**
     * Bypasses the providers, so callers holding the six values can build the view model directly,
     * in constructor order.
     */
    public static ReportViewModel newInstance(ReportContract.ReportPresenter state, DataSourceSet session, ReportDestination.Configuration configuration,
                                           Router preferences, SendUserFeedbackAction rating, MessageDisplayer featureFlag) {
        return new ReportViewModel(state, session, configuration, preferences, rating, featureFlag);
    }
}
