/*
 * An ApiHolder whose create builds Services through ServiceComponents, fetching the Downloader2
 * from the provider only when create runs.
 */
package app.component

import lazy.ApiHolder
import app.network.service.ServiceComponents
import network2.Downloader2
import javax.inject.Provider

class ApiServiceProvider(
	private val serviceProvider: Provider<Downloader2>
) : ApiHolder<Services>() {

	override fun create(): Services = ServiceComponents.builder().create(serviceProvider.get())
}
