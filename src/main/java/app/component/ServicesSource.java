package app.component;

import holder.ApiHolder;

/**
 * Anything that can supply the Services holder, such as a Component.
 */
public interface ServicesSource {
  ApiHolder<Services> childProvider();
}
