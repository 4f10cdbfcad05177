/*
 * Represents one byte sequence as an ordered run of array slices, so content spread over several
 * arrays can be read, compared, hashed and written without first joining it. Reads go through the
 * directory: a logical index maps, via segmentIndex and the cumulative end offsets, to a segment
 * and a position in its array. Operations without a segment-aware path (utf8, base64, toString,
 * lowercase, serialization) first copy everything into a flat ByteString.
 */
package app.fenvotro

import bytes.segmentIndex
import java.security.MessageDigest
import kotlin.math.min

/** A byte string that is made of segments. Like a rope, but for bytes. */
class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    // The first segments.size entries are the cumulative end offsets of the segments,
    // the next segments.size entries are each segment's start position in its array.
    @Transient val directory: IntArray,
) : ByteString(EMPTY.data) {

    private fun writeReplace(): Any = toByteString()

    private fun toByteString(): ByteString = ByteString(toByteArray())

    override fun utf8(): String = toByteString().utf8()

    /**
     * Feeds each slice into the digest in order; the slice length is directory[s] minus the
     * previous cumulative offset, which is carried in pos.
     */
    override fun digest(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        var pos = 0
        for (s in segments.indices) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            messageDigest.update(
                segments[s], segmentPos, nextSegmentOffset - pos
            )
            pos = nextSegmentOffset
        }
        return ByteString(messageDigest.digest())
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other is ByteString -> other.size == size && rangeEquals(0, other, 0, size)
            else -> false
        }
    }

    /**
     * The last cumulative offset is the total length; segments of 3 and 4 bytes give a directory
     * starting [3, 7], so this returns 7.
     */
    override fun segmentsEnd(): Int = directory[segments.size - 1]

    /**
     * Applies result = 31 * result + byte over every byte in logical order, so equal content
     * hashes alike however it is split. The value is cached in hash, and 0 counts as not yet
     * computed, so content whose hash is 0 is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = hash
        if (result != 0) return result

        result = 1
        var s = 0
        var segmentOffset = 0
        val segmentsSize = segments.size
        while (s < segmentsSize) {
            val segment = segments[s]
            val segmentPos = directory[segmentsSize + s]
            val nextSegmentOffset = directory[s]
            val segmentSize = nextSegmentOffset - segmentOffset
            val segmentLimit = segmentPos + segmentSize
            var j = segmentPos
            while (j < segmentLimit) {
                result = 31 * result + segment[j]
                j++
            }
            s++
            segmentOffset = nextSegmentOffset
        }
        hash = result
        return result
    }

    override fun base64(): String = toByteString().base64()


    override fun internalArray(): ByteArray = toByteArray()

    /**
     * Example: segments of lengths 3 and 4 starting at array positions 2 and 0 give the directory
     * [3, 7, 2, 0]. Position 4 lies in segment 1, whose offset is 3 and start is 0, so the byte
     * read is segments[1][4 - 3 + 0] = segments[1][1].
     */
    override fun getByte(pos: Int): Byte {
        checkOffsetAndCount(segmentsEnd().toLong(), pos.toLong(), 1)
        val segment = segmentIndex(this, pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    /**
     * Walks forward from the segment holding offset and compares each slice against other through
     * its byte-array overload. otherOffset and boff advance together, so the slices line up end to
     * end.
     */
    override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size - byteCount) return false
        var otherOffset = otherOffset

        var s = segmentIndex(this, offset)
        var boff = offset
        var remainder = byteCount
        while (remainder > 0) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]

            // Takes the bytes left in this segment after boff, capped by remainder; for example,
            // boff 1 in a 3-byte first segment allows 2.
            val byteCount = min(remainder, segmentOffset + segmentSize - boff)
            if (!other.rangeEquals(otherOffset, segments[s], segmentPos + (boff - segmentOffset), byteCount)) {
                return false
            }
            otherOffset += byteCount
            boff += byteCount
            remainder -= byteCount
            s++
        }
        return true
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        // An out-of-range offset on either side returns false instead of throwing; a zero
        // byteCount within range returns true without looping.
        if (offset < 0 || offset > size - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }
        var otherOffset = otherOffset

        var s = segmentIndex(this, offset)
        var boff = offset
        var remainder = byteCount
        while (remainder > 0) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]

            val byteCount = min(remainder, segmentOffset + segmentSize - boff)
            if (!arrayRangeEquals(
                    segments[s], segmentPos + (boff - segmentOffset), other, otherOffset, byteCount
                )
            ) {
                return false
            }
            otherOffset += byteCount
            boff += byteCount
            remainder -= byteCount
            s++
        }
        return true
    }

    override fun toString(): String = toByteString().toString()

    override fun toAsciiLowercase(): ByteString = toByteString().toAsciiLowercase()

    /**
     * Appends the range by wrapping each segment's own array in a new Segment bounded to the
     * slice, so the bytes are referenced, not copied. An empty buffer gets a one-element circular
     * list; otherwise each slice is pushed onto head.prev, the list's last segment. buffer.size
     * grows by the full byteCount only after the loop.
     */
    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        val firstSegment = segmentIndex(this, offset)
        val targetByteCount = offset + byteCount
        var s = firstSegment
        var boff = offset
        while (boff < targetByteCount) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]

            val byteCount = minOf(targetByteCount, segmentOffset + segmentSize) - boff
            val segmentStart = segmentPos + (boff - segmentOffset)
            val segment = Segment(segments[s], segmentStart, segmentStart + byteCount, true, false)
            if (buffer.head == null) {
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            } else {
                buffer.head!!.prev!!.push(segment)
            }
            boff += byteCount
            s++
        }

        buffer.size += byteCount.toLong()
    }

    /**
     * Copies each slice into one new array in segment order; resultPos and the cumulative offset
     * advance by the same slice length.
     */
    override fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        var resultPos = 0
        var s = 0
        var segmentOffset = 0
        val segmentsSize = segments.size
        while (s < segmentsSize) {
            val segmentPos = directory[segmentsSize + s]
            val nextSegmentOffset = directory[s]
            val segment = segments[s]
            val byteCount = nextSegmentOffset - segmentOffset
            segment.copyInto(result, destinationOffset = resultPos, startIndex = segmentPos, endIndex = segmentPos + byteCount)
            resultPos += byteCount
            segmentOffset = nextSegmentOffset
            s++
        }
        return result
    }
}
