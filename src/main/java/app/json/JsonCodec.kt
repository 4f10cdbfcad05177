/*
 * Encodes and decodes values with caller-supplied kotlinx.serialization serializers under the
 * default Json configuration, so decode throws SerializationException on malformed JSON or unknown
 * keys.
 */
package app.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class JsonCodec : JsonCodec2 {

    override fun <T> decode(json: String, serializer: KSerializer<T>): T {
        return Json.Default.decodeFromString(serializer, json)
    }

    override fun <T> encode(serializer: KSerializer<T>, value: T): String {
        return Json.Default.encodeToString(serializer, value)
    }
}
