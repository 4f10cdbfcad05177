/*
 * Static helpers that build a ServicesSource from a Downloader2, take its ApiHolder through
 * childProvider, and read Services out of such a holder.
 */
package app.component

import lazy.ApiHolder
import network2.Downloader2

object FeatureApis {

	@JvmStatic
	fun createFeature(
		downloader: Downloader2
	): ServicesSource {
		return ComponentModule.factory().create(downloader)
	}

	@JvmStatic
	fun unwrapApi(apiHolder: ApiHolder<Services>): Services = apiHolder.get()

	@JvmStatic
	fun apiHolderOf(feature: ServicesSource): ApiHolder<Services> = feature.childProvider()
}
