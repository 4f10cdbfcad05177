/*
 * Exposes the ApiHolder for RootDependencies; RootComponentImpl returns a memoized one.
 */
package talmemex;

import lazy.ApiHolder;

public interface ServiceComponent {
    ApiHolder<RootDependencies> getDependenciesProvider();
}
