package api

import android.content.Context
import lazy.ApiHolder

/** The core feature: holds the app's Database2 (JSON, codec, user id), built on first use. */
class DatabaseDriver(context: Context) {
    private val holder = ApiFactory { context }

    fun getApiHolder(): ApiHolder<Database2> = holder
}
