package app.graph;

import app.di.graph.AppComponent;
import lazy.ApiHolder;

/** The account graph's feature: it hands out the holder of the account domain component. */
public interface AppComponentSource {
  ApiHolder<AppComponent> getApiHolder();
}
