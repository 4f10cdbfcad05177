/*
 * Creates a ConcurrentHashMap with a capacity hint; negative capacity throws
 * IllegalArgumentException.
 */
package app.util.collections;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMaps
{
    public static final <K, V> Map<K, V> newConcurrentMap(int initialCapacity)
    {
        return new ConcurrentHashMap<K, V>(initialCapacity);
    }
}
