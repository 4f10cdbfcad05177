/*
 * Returns a value of type V for a receiver and a Property descriptor.
 */
package app.util.property;

import app.util.reflect.Property;

public interface ValueReader<T,V>
{
    V getValue(T thisRef, Property<?> property);
}
