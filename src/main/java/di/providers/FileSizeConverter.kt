/*
 * Room type converter that keeps a FileSizeEntity in a column as JSON text, with Room creating the
 * converter itself.
 */
package di.providers

import androidx.room.TypeConverter
import app.fenrania.mobile.feature.content_data.data.database.entities.FileSizeEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class FileSizeConverter {
    @TypeConverter
    fun decode(json: String): FileSizeEntity {
        // Default Json settings apply, so text that does not match the entity's shape throws.
        return Json.decodeFromString<FileSizeEntity>(json)
    }

    @TypeConverter
    fun encode(fileSize: FileSizeEntity): String {
        return Json.encodeToString<FileSizeEntity>(fileSize)
    }
}
