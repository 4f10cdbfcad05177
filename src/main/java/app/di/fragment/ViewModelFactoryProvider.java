/*
 * Dagger factory for AnalyticsActivityDelegate: get asks each of its four providers for a value at
 * call time and passes them to newInstance, which calls the delegate constructor directly. create
 * wraps the providers once; get can then be called whenever a delegate is needed, and no result is
 * kept between calls.
 */
package app.di.fragment;

import androidx.fragment.app.FragmentActivity;

import account.domain.AccountSettingsRepository;
import analytics.AnalyticsReporter;
import app.user.identity.UserIdProvider;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes a new AnalyticsActivityDelegate on each get; nothing is cached.
 */
public final class ViewModelFactoryProvider implements Factory<AnalyticsActivityDelegate> {
    private final Provider<FragmentActivity> activityProvider;
    /**
     * Supplies the AccountSettingsRepository, the second constructor argument.
     */
    private final Provider<AccountSettingsRepository> sessionProvider;
    /**
     * Supplies the AnalyticsReporter, the third constructor argument.
     */
    private final Provider<AnalyticsReporter> preferencesProvider;
    /**
     * Supplies the UserIdProvider, the fourth constructor argument.
     */
    private final Provider<UserIdProvider> analyticsProvider;

    public ViewModelFactoryProvider(Provider<FragmentActivity> activityProvider, Provider<AccountSettingsRepository> sessionProvider, Provider<AnalyticsReporter> preferencesProvider, Provider<UserIdProvider> analyticsProvider) {
        this.activityProvider = activityProvider;
        this.sessionProvider = sessionProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ViewModelFactoryProvider create(Provider<FragmentActivity> activityProvider, Provider<AccountSettingsRepository> sessionProvider, Provider<AnalyticsReporter> preferencesProvider, Provider<UserIdProvider> analyticsProvider) {
        return new ViewModelFactoryProvider(activityProvider, sessionProvider, preferencesProvider, analyticsProvider);
    }

    /**
     * The argument order here must match the AnalyticsActivityDelegate constructor.
     */
    public static AnalyticsActivityDelegate newInstance(FragmentActivity fragmentActivity, AccountSettingsRepository accountSettingsRepository, AnalyticsReporter analyticsReporter, UserIdProvider userIdProvider) {
        return new AnalyticsActivityDelegate(fragmentActivity, accountSettingsRepository, analyticsReporter, userIdProvider);
    }

    @Override
    public AnalyticsActivityDelegate get() {
        // Java evaluates these arguments left to right, so the providers run in the order
        // activity, settings repository, reporter, user id.
        return newInstance(activityProvider.get(), sessionProvider.get(), preferencesProvider.get(), analyticsProvider.get());
    }
}
