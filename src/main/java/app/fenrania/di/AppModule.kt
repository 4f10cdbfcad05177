/*
 * Companion factory functions build the settings preference store, an in-memory string cache and a
 * Retrofit SettingsService. The interface itself declares no members.
 */
package app.fenrania.di

import android.content.Context
import api.SettingsService
import app.cache.Cache
import app.cache.MemoryCache
import app.preferences.PreferenceStore
import preferences.Store
import retrofit2.Retrofit
import retrofit2.create
import serialization.JsonCodec

interface AppModule {

    companion object {

        /**
         * Backs the store with the private SharedPreferences file "settings_prefs", and the given
         * JSON codec serializes the stored objects.
         */
        fun createPlayerStorage(context: Context, objectSerializer: JsonCodec): PreferenceStore {
            return Store(
                sharedPreferences = context.getSharedPreferences(
                    "settings_prefs",
                    Context.MODE_PRIVATE
                ),
                objectSerializer = objectSerializer
            )
        }

        fun createStringCache(): Cache<String> = MemoryCache()

        /**
         * Retrofit's create() infers the service interface from the declared return type.
         */
        fun createStoriesApi(retrofit: Retrofit): SettingsService = retrofit.create()
    }
}
