/*
 * ApiHolder for Api whose create builds an Api through DataModule's builder from a Context, a
 * Database2 and a Downloader2.
 */
package data.config

import android.content.Context
import api.Database2
import app.fenrania.di.DataModule
import javax.inject.Provider
import lazy.ApiHolder
import network2.Downloader2

class DataSourceImpl(
    private val contextProvider: Provider<Context>,
    private val repositoryProvider: Provider<Database2>,
    private val eventTrackerProvider: Provider<Downloader2>
) : ApiHolder<Api>() {
    /**
     * Each provider is read only when create runs, not when the holder is constructed.
     */
    override fun create(): Api {
        return DataModule
            .builder()
            .create(
                contextProvider.get(),
                repositoryProvider.get(),
                eventTrackerProvider.get()
            )
    }
}
