/*
 * Factory functions that wire up the user ID provider: a lenient JSON configuration,
 * SharedPreferences storage named after the app package, and a UserIdProvider that pairs a UUID
 * generator with that store.
 */
package user.identity

import android.content.Context
import app.json.JsonCodec
import app.preferences.PreferenceStore
import app.preferences.SharedPreferencesStore
import app.user.identity.UserIdProvider
import app.user.identity.UuidGenerator
import kotlinx.serialization.json.Json

interface UserIdModule {
    companion object Providers {
        fun createJson(): Json {
            return Json {
                isLenient = true
                // Lenient parsing and ignoring unknown keys let stored data with extra or loosely
                // formatted fields still decode.
                ignoreUnknownKeys = true
            }
        }

        fun createRepository(
            generator: UuidGenerator,
            storage: PreferenceStore,
        ): UserIdProvider {
            return UserIdProvider(
                userIdGenerator = generator,
                storage = storage,
            )
        }

        fun createStorage(
            context: Context,
            serializer: JsonCodec,
        ): PreferenceStore {
            val name = userIdPrefsName(context)
            val sharedPreferences = context.getSharedPreferences(
                name,
                Context.MODE_PRIVATE,
            )
            return SharedPreferencesStore(
                sp = sharedPreferences,
                objectSerializer = serializer,
            )
        }

        private fun userIdPrefsName(context: Context): String {
            // The package name prefix gives a file name unique to the app, e.g.
            // com.example.app.user.id.data.
            return "${context.packageName}.user.id.data"
        }
    }
}
