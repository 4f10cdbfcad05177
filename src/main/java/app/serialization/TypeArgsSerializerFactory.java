/*
 * Creates a serializer for a class from its type argument references, returned as an untyped
 * Object.
 */
package app.serialization;

import java.util.List;

import reflect.ClassRef;
import reflect.TypeRef;

public interface TypeArgsSerializerFactory<T> {
    Object createSerializer(ClassRef<Object> klass,  List<? extends TypeRef> typeArgs);
}
