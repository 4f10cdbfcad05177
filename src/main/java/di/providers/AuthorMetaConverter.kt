/*
 * Room type converter that stores an AuthorMetaEntity as JSON text using an injected Json
 * instance.
 */
package di.providers

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorMetaEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@ProvidedTypeConverter
class AuthorMetaConverter(
    private val json: Json
) {
    @TypeConverter
    fun decode(jsonString: String): AuthorMetaEntity {
        return json.decodeFromString<AuthorMetaEntity>(jsonString)
    }

    @TypeConverter
    fun encode(entity: AuthorMetaEntity): String {
        return json.encodeToString<AuthorMetaEntity>(entity)
    }
}
