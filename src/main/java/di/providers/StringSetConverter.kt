/*
 * Room type converter that stores a set of strings as JSON array text.
 */
package di.providers

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class StringSetConverter {
    @TypeConverter
    fun decode(json: String): Set<String> {
        // Duplicate array entries collapse on decode, so ["x","x"] reads back as a one-element
        // set.
        return Json.decodeFromString<Set<String>>(json)
    }

    @TypeConverter
    fun encode(set: Set<String>): String {
        return Json.encodeToString<Set<String>>(set)
    }
}
