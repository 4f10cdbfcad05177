/*
 * Room type converter, provided through the database builder, that maps an optional
 * StoryMetaEntity to and from JSON text with an injected Json.
 */
package di.providers

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryMetaEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@ProvidedTypeConverter
class Renderer(
    private val json: Json
) {
    // The stored story meta may be absent, so the serializer is nullable.
    @TypeConverter
    fun decode(jsonString: String): StoryMetaEntity? {
        return json.decodeFromString<StoryMetaEntity?>(jsonString)
    }

    @TypeConverter
    fun encode(entity: StoryMetaEntity?): String {
        // A null entity is written as the JSON literal null, which decode turns back into null.
        return json.encodeToString<StoryMetaEntity?>(entity)
    }
}
