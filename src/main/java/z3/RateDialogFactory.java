/*
 * Creates a RateDialogViewModel from a ShowRateDialogAction.Configuration, an AnalyticsSyncApi, a
 * MessageDisplayer and a RateDialogStateMapper. Each get() asks all four providers for a value and
 * builds a new view model, so this factory never reuses one. The field, constructor and
 * newInstance parameter names disagree with one another, so only the types show which value lands
 * in which slot.
 */
package z3;

import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import app.fenrania.mobile.feature.content_rating.ui.RateDialogStateMapper;
import app.fenrania.mobile.feature.content_rating.ui.RateDialogViewModel;

import content.interactor.AnalyticsSyncApi;

import display.MessageDisplayer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RateDialogFactory implements Factory<RateDialogViewModel> {
    private final Provider<ShowRateDialogAction.Configuration> configurationProvider;
    private final Provider<AnalyticsSyncApi> dataProvider;
    /**
     * Yields the MessageDisplayer, which newInstance receives under the name dialogUi.
     */
    private final Provider<MessageDisplayer> analyticsProvider;
    /**
     * Yields the RateDialogStateMapper, which is passed on as uiMapper. RateDialogUiFactory is a
     * Factory of this type and builds a new mapper on each get().
     */
    private final Provider<RateDialogStateMapper> dialogUiProvider;

    public RateDialogFactory(Provider<ShowRateDialogAction.Configuration> configurationProvider,
                             Provider<AnalyticsSyncApi> dataProvider, Provider<MessageDisplayer> analyticsProvider,
                             Provider<RateDialogStateMapper> dialogUiProvider) {
        this.configurationProvider = configurationProvider;
        this.dataProvider = dataProvider;
        this.analyticsProvider = analyticsProvider;
        this.dialogUiProvider = dialogUiProvider;
    }

    public static RateDialogFactory create(Provider<ShowRateDialogAction.Configuration> configurationProvider,
                                          Provider<AnalyticsSyncApi> dataProvider, Provider<MessageDisplayer> analyticsProvider,
                                          Provider<RateDialogStateMapper> dialogUiProvider) {
        return new RateDialogFactory(configurationProvider, dataProvider, analyticsProvider, dialogUiProvider);
    }

    public static RateDialogViewModel newInstance(ShowRateDialogAction.Configuration configuration,
                                                 AnalyticsSyncApi analytics, MessageDisplayer dialogUi,
                                                 RateDialogStateMapper uiMapper) {
        return new RateDialogViewModel(configuration, analytics, dialogUi, uiMapper);
    }

    @Override
    public RateDialogViewModel get() {
        // Providers are called left to right, starting with configuration, and the view model is
        // built only after all four have returned.
        return newInstance(configurationProvider.get(), dataProvider.get(), analyticsProvider.get(), dialogUiProvider.get());
    }
}
