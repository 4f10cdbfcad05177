/*
 * Creates a ReaderViewModel from thirteen dependencies, among them the reader state contract, a
 * BottomDialog, a ReaderMenuBuilder, the ReaderDestination configuration, read, rate and mark
 * actions, a MessageDisplayer, a ReaderInteractor, a Router and a ContentApi. The constructor and
 * create() only store the thirteen providers. get() resolves each one and hands the values to
 * newInstance(), which calls the view-model constructor positionally. Because the pairing is
 * positional, the order of fields, parameters and arguments is what ties each provider to its
 * constructor slot.
 */
package app.fenrania.mobile.feature.reader.ui;

import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import app.fenrania.mobile.feature.reader.api.ReaderDestination;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.reader.actions.MarkAsReadAction;
import analytics.ContentApi;
import rating.MarkContentAction;
import rating.RateContentAction;
import dagger.internal.Factory;
import display.MessageDisplayer;
import reader.ReaderInteractor;

public final class ReaderScreenFactory implements Factory<ReaderViewModel> {
    /**
     * Each provider's type, not its name, tells what it supplies; for example purchaseProvider
     * supplies a MarkAsReadAction and billingProvider a ReaderInteractor.
     */
    private final javax.inject.Provider<ReaderContract.ReaderViewModel> readerStateProvider;
    private final javax.inject.Provider<BottomDialog> dialogProvider;
    private final javax.inject.Provider<ReaderMenuBuilder> navigatorProvider;
    /**
     * The destination configuration comes through the graph like any other dependency, so each
     * view model gets whatever the provider returns when get() runs.
     */
    private final javax.inject.Provider<ReaderDestination.Configuration> configurationProvider;
    private final javax.inject.Provider<ExternalDestinationCommandsFactory> analyticsProvider;
    private final javax.inject.Provider<MarkAsReadAction> purchaseProvider;
    private final javax.inject.Provider<MessageDisplayer> featureFlagProvider;
    private final javax.inject.Provider<ReaderInteractor> billingProvider;
    private final javax.inject.Provider<Router> preferencesProvider;
    private final javax.inject.Provider<ShowRateDialogAction> rateDialogProvider;
    private final javax.inject.Provider<MarkContentAction> profileProvider;
    private final javax.inject.Provider<RateContentAction> settingsProvider;
    private final javax.inject.Provider<ContentApi> resourcesProvider;


    /**
     * Only stores the providers; none is called here, so building the factory creates no
     * dependency.
     */
    public ReaderScreenFactory(javax.inject.Provider<ReaderContract.ReaderViewModel> readerStateProvider, javax.inject.Provider<BottomDialog> dialogProvider, javax.inject.Provider<ReaderMenuBuilder> navigatorProvider, javax.inject.Provider<ReaderDestination.Configuration> configurationProvider, javax.inject.Provider<ExternalDestinationCommandsFactory> analyticsProvider, javax.inject.Provider<MarkAsReadAction> purchaseProvider, javax.inject.Provider<MessageDisplayer> featureFlagProvider, javax.inject.Provider<ReaderInteractor> billingProvider, javax.inject.Provider<Router> preferencesProvider, javax.inject.Provider<ShowRateDialogAction> rateDialogProvider, javax.inject.Provider<MarkContentAction> profileProvider, javax.inject.Provider<RateContentAction> settingsProvider, javax.inject.Provider<ContentApi> resourcesProvider) {
        this.readerStateProvider = readerStateProvider;
        this.dialogProvider = dialogProvider;
        this.navigatorProvider = navigatorProvider;
        this.configurationProvider = configurationProvider;
        this.analyticsProvider = analyticsProvider;
        this.purchaseProvider = purchaseProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.billingProvider = billingProvider;
        this.preferencesProvider = preferencesProvider;
        this.rateDialogProvider = rateDialogProvider;
        this.profileProvider = profileProvider;
        this.settingsProvider = settingsProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public ReaderViewModel get() {
        // Providers are called in field order, one get() each, on every call; if one throws,
        // construction stops before a view model exists.
        return newInstance(readerStateProvider.get(), dialogProvider.get(), navigatorProvider.get(), configurationProvider.get(), analyticsProvider.get(), purchaseProvider.get(), featureFlagProvider.get(), billingProvider.get(), preferencesProvider.get(), rateDialogProvider.get(), profileProvider.get(), settingsProvider.get(), resourcesProvider.get());
    }

    public static ReaderScreenFactory create(javax.inject.Provider<ReaderContract.ReaderViewModel> readerStateProvider, javax.inject.Provider<BottomDialog> dialogProvider, javax.inject.Provider<ReaderMenuBuilder> navigatorProvider, javax.inject.Provider<ReaderDestination.Configuration> configurationProvider, javax.inject.Provider<ExternalDestinationCommandsFactory> analyticsProvider, javax.inject.Provider<MarkAsReadAction> purchaseProvider, javax.inject.Provider<MessageDisplayer> featureFlagProvider, javax.inject.Provider<ReaderInteractor> billingProvider, javax.inject.Provider<Router> preferencesProvider, javax.inject.Provider<ShowRateDialogAction> rateDialogProvider, javax.inject.Provider<MarkContentAction> profileProvider, javax.inject.Provider<RateContentAction> settingsProvider, javax.inject.Provider<ContentApi> resourcesProvider) {
        // All thirteen parameter types are distinct, so a misordered argument here or in
        // newInstance() fails to compile rather than silently swapping dependencies.
        return new ReaderScreenFactory(readerStateProvider, dialogProvider, navigatorProvider, configurationProvider, analyticsProvider, purchaseProvider, featureFlagProvider, billingProvider, preferencesProvider, rateDialogProvider, profileProvider, settingsProvider, resourcesProvider);
    }

    /**
     * Direct construction path for callers that already have the thirteen values at hand; it
     * returns a new view model per call.
     */
    public static ReaderViewModel newInstance(ReaderContract.ReaderViewModel readerState, BottomDialog dialog, ReaderMenuBuilder navigator, ReaderDestination.Configuration configuration, ExternalDestinationCommandsFactory analytics, MarkAsReadAction purchase, MessageDisplayer featureFlag, ReaderInteractor billing, Router preferences, ShowRateDialogAction rateDialog, MarkContentAction profile, RateContentAction settings, ContentApi resources) {
        return new ReaderViewModel(readerState, dialog, navigator, configuration, analytics, purchase, featureFlag, billing, preferences, rateDialog, profile, settings, resources);
    }
}
