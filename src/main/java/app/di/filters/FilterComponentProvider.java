/*
 * Exposes the filters api holder; FilterSubcomponent extends this interface, so every filter
 * subcomponent hands out its holder.
 */
package app.di.filters;

import lazy.ApiHolder;

public interface FilterComponentProvider {
    ApiHolder<FilterApi> getFilterFactory();
}
