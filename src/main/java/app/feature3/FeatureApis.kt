/*
 * Static steps from context, database and downloader to the playback Api: createFeature builds a
 * PlaybackProvider, getApiHolder takes its apiHolder, and getApi reads that holder.
 */
package app.feature3

import android.content.Context
import api.Database2
import data.config.Api
import lazy.ApiHolder
import network2.Downloader2

object FeatureApis {
    @JvmStatic
    fun createFeature(context: Context, database: Database2, downloader: Downloader2): PlaybackProvider =
        PlaybackComponentModule.factory().create(context, database, downloader)

    @JvmStatic
    fun getApiHolder(provider: PlaybackProvider): ApiHolder<Api> = provider.apiHolder

    @JvmStatic
    fun getApi(holder: ApiHolder<Api>): Api = holder.get()
}
