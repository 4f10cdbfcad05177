/*
 * Gives static access to the current feature and its API service. The calls chain in order: the
 * registry's current holder, then its ApiHolder, then get on that holder. @JvmStatic lets Java
 * callers call them as plain static methods.
 */
package app.feature4

import lazy.ApiHolder

// Точка доступа к текущей фиче
object FeatureApi {

    @JvmStatic
    fun currentFeature(): FeatureHolder = FeatureRegistry.instance().getCurrent()

    @JvmStatic
    fun featureApiHolder(feature: FeatureHolder): ApiHolder<ApiService> = feature.apiHolder

    @JvmStatic
    fun resolveApi(apiHolder: ApiHolder<ApiService>): ApiService = apiHolder.get()
}
