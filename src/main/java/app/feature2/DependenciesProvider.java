/*
 * Exposes the single ApiHolder through which AppDependencies are obtained.
 */
package app.feature2;

import lazy.ApiHolder;

public interface DependenciesProvider {
	
	ApiHolder<AppDependencies> getApiHolder();
	
}
