/*
 * Component contract exposing a UiStateMapper, an AnalyticsReporter, a set of ActivityCallbacks, a
 * DeeplinkPipeline and a ViewModelProvider.Factory.
 */
package fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import analytics.AnalyticsReporter;
import app.deeplink.DeeplinkPipeline;
import app.lifecycle.ActivityCallbacks;
import app.navigation.fragment.NavigationBarHost;
import app.navigation.fragment.PlayerContainerHost;
import app.tabs.state.UiStateMapper;

public interface FragmentComponent {
  UiStateMapper getAnalytics();

  AnalyticsReporter getNavigator();

  Set<ActivityCallbacks> getPlugins();

  DeeplinkPipeline getLogger();

  ViewModelProvider.Factory getFactory();

  /**
   * Fluent builder: activity, module and options each return the Builder for chaining before
   * build; SubcomponentBuilder hands out a Builder.
   */
  interface Builder {
    Builder activity(FragmentActivity activity);

    Builder module(PlayerContainerHost module);

    Builder options(NavigationBarHost options);

    FragmentComponent build();
  }

  interface SubcomponentBuilder {
    Builder builder();
  }
}
