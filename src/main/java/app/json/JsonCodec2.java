/*
 * Contract for turning values into JSON text and back with kotlinx serializers.
 */
package app.json;

import kotlinx.serialization.KSerializer;

public interface JsonCodec2 {

    <T> String encode(KSerializer<T> kSerializer, T value);

    <T> T decode(String json, KSerializer<T> deserializer);
}
