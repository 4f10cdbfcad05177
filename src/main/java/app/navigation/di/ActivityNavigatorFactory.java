/*
 * Dagger factory that builds a FragmentLifecycleObserver around the FragmentActivity its provider
 * supplies.
 */
package app.navigation.di;

import androidx.fragment.app.FragmentActivity;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ActivityNavigatorFactory implements Factory<FragmentLifecycleObserver> {
  private final Provider<FragmentActivity> activityProvider;

  public ActivityNavigatorFactory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentLifecycleObserver get() {
    // Fetches the activity at call time, not at construction, so the observer is tied to whichever
    // activity the provider yields when get runs.
    return newInstance(activityProvider.get());
  }

  public static ActivityNavigatorFactory create(Provider<FragmentActivity> activityProvider) {
    return new ActivityNavigatorFactory(activityProvider);
  }

  public static FragmentLifecycleObserver newInstance(FragmentActivity activity) {
    return new FragmentLifecycleObserver(activity);
  }
}
