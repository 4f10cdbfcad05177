package network2

import android.content.Context
import api.Database2
import appinfo.AppInfo
import lazy.ApiHolder

/**
 * Provides access to the feature component and its API.
 */
object ApiModule {
    /**
     * Create a feature component with required dependencies.
     */
    @JvmStatic
    fun createFeature(
        arg0: Context,
        arg1: NetworkConfiguration,
        arg2: AppInfo,
        arg3: Database2
    ): NetworkClient {
        // Arguments are forwarded positionally, so their order must match the builder's create
        // parameters.
        return NetworkClient(arg0, arg1, arg2, arg3)
    }

    /**
     * Get API instance.
     */
    @JvmStatic
    fun getApi(apiHolder: ApiHolder<Downloader2>): Downloader2 {
        return apiHolder.get()
    }
    
    /**
     * Get API holder.
     */
    @JvmStatic
    fun getApiHolder(feature: NetworkClient): ApiHolder<Downloader2> {
        // The holder comes from the component, so the API built through getApi belongs to that
        // component.
        return feature.apiHolder()
    }
}
