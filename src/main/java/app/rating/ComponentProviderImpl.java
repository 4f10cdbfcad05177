/*
 * Single-method contract that hands out the ApiHolder from which a RateDialogComponent is read.
 */
package app.rating;

import lazy.ApiHolder;

public interface ComponentProviderImpl {
    ApiHolder<RateDialogComponent> getComponentFactory();
}
