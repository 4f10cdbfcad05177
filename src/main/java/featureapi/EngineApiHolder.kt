/*
 * Builds the FeatureApi from the Dagger ApiComponent, reading the Downloader2 provider only when
 * create runs.
 */
package featureapi

import api.service.DaggerApiComponent
import lazy.ApiHolder
import javax.inject.Provider
import network2.Downloader2

class EngineApiHolder(
    private val downloader: Provider<Downloader2>
) : ApiHolder<FeatureApi>() {
    override fun create(): FeatureApi {
        return DaggerApiComponent
            .builder()
            .build(downloader.get())
    }
}
