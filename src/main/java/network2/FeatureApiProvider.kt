/*
 * Builds the Downloader2 for an ApiHolder by reading each dependency from its Provider and passing
 * them all to a factory from AppComponentModule.
 */
package network2

import android.content.Context
import api.Database2
import app.network.AppComponentModule
import appinfo.AppInfo
import lazy.ApiHolder
import javax.inject.Provider

/**
 * Provider for feature-specific API instances.
 */
class FeatureApiProvider(
    private val contextProvider: Provider<Context>,
    private val configProvider: Provider<NetworkConfiguration>,
    private val appInfoProvider: Provider<AppInfo>,
    private val storageProvider: Provider<Database2>
) : ApiHolder<Downloader2>() {
    
    /**
     * Each Provider is read once per call to create; how often create runs, and so whether one
     * Downloader2 is shared, is decided by ApiHolder.
     */
    override fun create(): Downloader2 {
        val factory = AppComponentModule.factory()
        val context = contextProvider.get()
        val config = configProvider.get()
        val appInfo = appInfoProvider.get()
        val storage = storageProvider.get()
        
        return factory.create(context, config, appInfo, storage)
    }
}
