/*
 * Holds up to ten integer settings by id, with a bitmask recording which ids were set, so an
 * explicitly set zero is told apart from an absent value. Getters return a fixed fallback while
 * their bit is clear. merge copies only the other instance's set entries over this one.
 */
package http2

class Settings {
    private val values = IntArray(10)

    // Bit n is set when values[n] holds a value.
    private var presentFlags = 0

    fun size(): Int {
        return Integer.bitCount(presentFlags)
    }

    fun getHeaderTableSize(): Int {
        // Mask 2 is 1 shl 1, so this checks id 1. Likewise 16 checks id 4, 32 checks id 5 and 128
        // checks id 7.
        return if ((presentFlags and 2) != 0) values[1] else -1
    }

    fun getMaxConcurrentStreams(): Int {
        return if ((presentFlags and 16) != 0) values[4] else Int.MAX_VALUE
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if ((presentFlags and 32) != 0) values[5] else defaultValue
    }

    fun getInitialWindowSize(): Int {
        return if ((presentFlags and 128) != 0) values[7] else 65535
    }

    fun merge(other: Settings) {
        var index = 0
        while (index < 10) {
            if (other.isSet(index)) set(index, other.valueAt(index))
            index++
        }
    }

    /**
     * Ids outside 0..9 are ignored without error. Returns this so calls can be chained.
     */
    operator fun set(id: Int, value: Int): Settings {
        if (id >= 0 && id < values.size) {
            presentFlags = presentFlags or (1 shl id)
            values[id] = value
        }
        return this
    }

    fun isSet(id: Int): Boolean {
        return presentFlags and (1 shl id) != 0
    }

    /**
     * No bounds check: an id outside 0..9 throws ArrayIndexOutOfBoundsException, and an unset id
     * returns 0.
     */
    fun valueAt(id: Int): Int {
        return values[id]
    }

    companion object
}
