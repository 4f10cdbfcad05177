/*
 * Presents an existing serial descriptor in nullable form. The serial name and toString gain a
 * trailing question mark and isNullable reports true. Element lookups, kind, annotations and the
 * inline flag pass straight through to the wrapped descriptor.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * Wraps a descriptor and marks it as nullable, delegating everything else to [original].
 */
@Suppress("unused")
class NullableSerialDescriptor(
    val original: SerialDescriptor
) : SerialDescriptor, NullableMarker {
    /**
     * For example, kotlin.String becomes kotlin.String?, which keeps the name apart from the
     * non-null descriptor's name.
     */
    override val serialName: String = original.serialName + "?"
    override val elementNames = SerialNames.elementNames(original)
    override val isNullable: Boolean = true // NOTE: Marked as nullable!

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override val elementsCount: Int get() = original.elementsCount
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A wrapper never equals a plain descriptor, even its own original. It equals only another
        // wrapper around an equal descriptor.
        if (other !is NullableSerialDescriptor) {
            return false
        }
        if (original != other.original) return false
        return true
    }

    override fun getElementName(index: Int): String = original.getElementName(index)
    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override val annotations: List<Annotation> get() = original.annotations
    override val kind: SerialKind get() = original.kind
    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)
    override fun hashCode(): Int {
        // Scaling by 31 moves the hash away from the original's, so a hash of 5 becomes 155. Int
        // overflow simply wraps around.
        return original.hashCode() * 31
    }

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
    override val isInline: Boolean
        get() = original.isInline

    /**
     * Mirrors the serial name suffix, so debug output shows which descriptor is the nullable one.
     */
    override fun toString(): String = original.toString() + "?"
}
