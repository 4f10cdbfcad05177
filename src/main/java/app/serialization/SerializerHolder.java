/*
 * Wraps one serializer in a final field so it can be passed around as an object.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

final class SerializerHolder<T> {
    public final KSerializer<T> serializer;

    public SerializerHolder(KSerializer<T> kSerializer) {
        this.serializer = kSerializer;
    }
}
