/*
 * Gives access to the core's Json, JsonCodec2 and UserIdProvider.
 */
package api

import app.json.JsonCodec2
import app.user.identity.UserIdProvider
import kotlinx.serialization.json.Json

interface Database2 {
    fun getJson(): Json
    fun getJsonCodec(): JsonCodec2
    fun getUserIdProvider(): UserIdProvider
}
