/*
 * Holds one shared zero-length KSerializer array for callers that need an empty result.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

public final class EmptySerializers {
    public static final KSerializer<?>[] empty = new KSerializer[0];
}
