/*
 * Room type converter that stores a list of AuthorSocialEntity as one JSON array string.
 */
package di.providers

import androidx.room.TypeConverter
import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorSocialEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class AuthorSocialConverter {
    @TypeConverter
    fun decode(json: String): List<AuthorSocialEntity> {
        // Uses the default Json configuration, so malformed text or unknown keys make decoding
        // throw.
        return Json.decodeFromString<List<AuthorSocialEntity>>(json)
    }

    @TypeConverter
    fun encode(list: List<AuthorSocialEntity>): String {
        return Json.encodeToString<List<AuthorSocialEntity>>(list)
    }
}
