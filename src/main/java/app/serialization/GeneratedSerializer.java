/*
 * Serializer contract that also reports serializers for its type parameters and its children.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

public interface GeneratedSerializer<T> extends KSerializer<T> {
    KSerializer<?>[] typeParametersSerializers();

    KSerializer<?>[] childSerializers();

    final class TypeParametersDefaults {
        /**
         * Ignores its argument and returns the shared empty array.
         */
        public static <T> KSerializer<?>[] emptyChildSerializers(GeneratedSerializer<T> generatedSerializer) {
            return EmptySerializers.empty;
        }
    }
}
