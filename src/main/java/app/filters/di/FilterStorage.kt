/*
 * Builds the preference store used for filters by wrapping a private SharedPreferences file in
 * SharedPreferenceStore, which uses the given JSON codec.
 */
package app.filters.di

import android.content.Context
import app.json.JsonCodec2
import app.preferences.PreferenceStore
import app.preferences.SharedPreferenceStore

interface FilterStorage {

    companion object FilterStorageFactory {

        fun createStorage(
            context: Context,
            serializer: JsonCodec2
        ): PreferenceStore {
            // MODE_PRIVATE keeps this file readable only by this app.
            val sharedPreferences = context.getSharedPreferences(
                "filter_shared_prefs",
                Context.MODE_PRIVATE
            )
            return SharedPreferenceStore(sharedPreferences, serializer)
        }
    }
}
