/*
 * Source of the ApiHolder that wraps the Services api.
 */
package app.component;

import lazy.ApiHolder;

public interface ServicesSource {
  ApiHolder<Services> childProvider();
}
