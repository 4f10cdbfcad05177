package featureapi

import lazy.ApiHolder
import network2.Downloader2

/**
 * Static entry points so Java callers can build the feature and reach its FeatureApi.
 */
object FeatureAccess {
    @JvmStatic
    fun createFeature(downloader: Downloader2): FeatureService {
        return FeatureService(downloader)
    }

    @JvmStatic
    fun holderOf(feature: FeatureService) = feature.apiHolder

    @JvmStatic
    fun getApi(apiHolder: ApiHolder<FeatureApi>): FeatureApi {
        // Delegates to the holder, which decides when create() runs.
        return apiHolder.get()
    }
}
