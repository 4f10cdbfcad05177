package dashboard;

import app.fenrania.mobile.feature.search.ui.di.SearchComponent;

/**
 * The search feature: the holder under this key builds search.di.SearchFeatureComponents, which the
 * search screen asks for its component.
 */
public interface DashboardApi extends SearchComponent.Injector {
}
