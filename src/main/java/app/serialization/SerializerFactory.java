/*
 * Creates a serializer for a given class reference.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import reflect.ClassRef;

public interface SerializerFactory<T> {
    KSerializer<T> create(ClassRef<Object> kClass);
}
