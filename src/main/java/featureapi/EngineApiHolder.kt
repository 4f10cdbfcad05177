package featureapi

import api.service.DaggerApiComponent
import lazy.ApiHolder
import di.Provider
import network2.Downloader2

class EngineApiHolder(
    private val downloader: Provider<Downloader2>
) : ApiHolder<EngineApi>() {
    /**
     * Each call builds a new component from the provider's current downloader.
     */
    override fun create(): EngineApi {
        return DaggerApiComponent
            .factory()
            .create(downloader.get())
    }
}
