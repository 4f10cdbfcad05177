/*
 * Describes a reader screen as a navigation destination identified by a story id and an optional
 * track id. The parcelable Configuration holds both ids, and the destination's key, equality and
 * hash all come from it, so two destinations with equal configurations compare equal and share a
 * key.
 */
package app.fenrania.mobile.feature.reader.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.navigation.fragment.Destination

public class ReaderDestination(
    public val configuration: Configuration,
) : Destination {
    /**
     * A null trackId becomes "null" in the key, so story "s1" with no track gives
     * "READER_s1_null".
     */
    override val key: String
        get() = "READER_${configuration.storyId}_${configuration.trackId}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderDestination) return false

        if (configuration != other.configuration) return false

        return true
    }

    override fun hashCode(): Int {
        return configuration.hashCode()
    }

    override fun toString(): String {
        return "ReaderDestination(configuration=$configuration)"
    }

    @Parcelize
    public class Configuration(
        public val storyId: String,
        public val trackId: String?,
    ) : Parcelable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Configuration) return false

            if (storyId != other.storyId) return false
            if (trackId != other.trackId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = storyId.hashCode()
            // A null trackId hashes as 0, which stays consistent with equals treating two null
            // trackIds as equal.
            result = 31 * result + (trackId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Configuration(storyId=$storyId, trackId=$trackId)"
        }
    }
}
