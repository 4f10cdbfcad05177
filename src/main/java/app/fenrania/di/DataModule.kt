/*
 * Builds the settings data API by wrapping a stories API, made from the downloader's Retrofit
 * instance, in two repository layers.
 */
package app.fenrania.di

import android.content.Context
import api.Database2
import app.settings.impl.SettingsRepositoryImpl
import data.config.Api
import network2.Downloader2
import settings.repository.GeneralSettingsRepository

/** Builds the settings data feature (data.config.Api). */
object DataModule {
    /**
     * Returns the object itself, so DataModule.builder().create(...) reads as a builder chain.
     */
    fun builder() = this

    fun create(context: Context, database: Database2, downloader: Downloader2): Api = object : Api {
        override val dataSourceSet = SettingsRepositoryImpl(GeneralSettingsRepository(AppModule.createStoriesApi(downloader.getRetrofit())))
    }
}
