package user.identity

import android.content.Context
import api.Database2
import app.json.JsonCodec
import app.user.identity.UuidGenerator

/** Builds the core API: the app's Json, its codec and the stored user id. */
object IdentityComponents {
    fun factory() = this

    fun create(context: Context): Database2 = object : Database2 {
        private val jsonValue = UserIdModule.createJson()
        private val codecValue = JsonCodec()
        private val userIds by lazy {
            UserIdModule.createRepository(UuidGenerator(), UserIdModule.createStorage(context, codecValue))
        }

        override fun getJson() = jsonValue
        override fun getJsonCodec() = codecValue
        override fun getUserIdProvider() = userIds
    }
}
