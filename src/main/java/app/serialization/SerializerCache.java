/*
 * Thread-safe map from lists of type keys to cached serializer lookup results.
 */
package app.serialization;

import base.Result;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.serialization.KSerializer;

final class SerializerCache<T> {
    /**
     * Keys are lists, so lookups match by element-wise equals on TypeKey.
     */
    private final ConcurrentHashMap<List<TypeKey>, Result<KSerializer<T>>> cache = new ConcurrentHashMap<>();

    public SerializerCache() {
    }

    // Gives outside code access to the private cache map.
    public static final ConcurrentHashMap getCache(SerializerCache serializerCache) {
        return serializerCache.cache;
    }
}
