/*
 * Room type converter that stores a list of strings as a JSON array, keeping order and duplicates,
 * so a, a is stored as ["a","a"].
 */
package di.providers

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class StringListConverter {
    @TypeConverter
    fun decode(json: String): List<String> {
        return Json.decodeFromString<List<String>>(json)
    }

    @TypeConverter
    fun encode(list: List<String>): String {
        return Json.encodeToString<List<String>>(list)
    }
}
