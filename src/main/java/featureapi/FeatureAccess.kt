package featureapi

import lazy.ApiHolder
import network2.Downloader2

/**
 * Static entry points so Java callers can build the feature and reach its EngineApi.
 */
object FeatureAccess {
    @JvmStatic
    fun createFeature(downloader: Downloader2): Feature {
        return ContentMetaMapper.factory().create(downloader)
    }

    @JvmStatic
    fun holderOf(feature: Feature) = feature.apiHolder

    @JvmStatic
    fun getApi(apiHolder: ApiHolder<EngineApi>): EngineApi {
        // Delegates to the holder, which decides when create() runs.
        return apiHolder.get()
    }
}
