/*
 * Dagger factory for SystemBarColorizer that reads the activity from its provider on each get and
 * passes it to CacheModule.Companion.provideSystemBarColorizer.
 */
package systembar;

import androidx.fragment.app.FragmentActivity;

import app.ui.statusbar.SystemBarColorizer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportHandlerProvider implements Factory<SystemBarColorizer> {
    private final Provider<FragmentActivity> activityProvider;

    public ReportHandlerProvider(Provider<FragmentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static ReportHandlerProvider create(Provider<FragmentActivity> activityProvider) {
        return new ReportHandlerProvider(activityProvider);
    }

    public static SystemBarColorizer newInstance(FragmentActivity fragmentActivity) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so get never returns null.
        return Preconditions.checkNotNullFromProvides(CacheModule.Companion.provideSystemBarColorizer(fragmentActivity));
    }

    @Override
    public SystemBarColorizer get() {
        return newInstance(activityProvider.get());
    }
}
