/*
 * Static helpers that build a DatabaseDriver from a Context, take its ApiHolder, and read the
 * Database2 instance out of that holder.
 */
package api

import android.content.Context
import lazy.ApiHolder

object ApiAccess {
    @JvmStatic
    fun getApi(apiHolder: ApiHolder<Database2>): Database2 = apiHolder.get()

    @JvmStatic
    fun toHolder(feature: DatabaseDriver): ApiHolder<Database2> = feature.getApiHolder()

    @JvmStatic
    fun createApi(context: Context): DatabaseDriver = DatabaseDriver(context)
}
