/*
 * Describes a navigation destination for a report screen, identified and compared only by its
 * parcelable configuration. The key embeds just the configuration id, while equality and hashing
 * use both the id and the content type, so two destinations can share a key without being equal.
 * The configuration writes its id and then the content type's enum name to a parcel, and the
 * creator reads them back in that same order, resolving the type by name.
 */
package app.fenrania.mobile.feature.report.api

import android.os.Parcel
import android.os.Parcelable
import content.kind.ContentType
import app.navigation.fragment.Destination

class ReportDestination(val configuration: Configuration) : Destination {
    /**
     * The key is "REPORT_" plus the id, e.g. id "42" gives "REPORT_42"; the content type plays no
     * part in it.
     */
    override val key: String
        get() = "REPORT_${configuration.id}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportDestination) return false

        if (configuration != other.configuration) return false

        return true
    }

    /**
     * Hashes the configuration alone, matching equals, which compares nothing else.
     */
    override fun hashCode(): Int {
        return configuration.hashCode()
    }

    override fun toString(): String {
        return "ReportDestination(configuration=$configuration)"
    }

    class Configuration(
        val id: String,
        val contentType: ContentType
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order (id, then type name) must match the read order in createFromParcel, or
         * the fields would be read into the wrong slots.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(contentType.name)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Configuration) return false

            if (id != other.id) return false
            if (contentType != other.contentType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            // This combines both fields with the usual 31 multiplier, e.g. result = 31 *
            // id.hashCode() + contentType.hashCode(), using the same two fields as equals.
            result = 31 * result + contentType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Configuration(id=$id, contentType=$contentType)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Configuration> =
                object : Parcelable.Creator<Configuration> {
                    override fun createFromParcel(parcel: Parcel): Configuration {
                        // valueOf throws if the parcelled name matches no ContentType constant, so
                        // renaming an enum constant breaks restoring parcels written under the old
                        // name.
                        return Configuration(
                            id = parcel.readString()!!,
                            contentType = ContentType.valueOf(parcel.readString()!!)
                        )
                    }

                    override fun newArray(size: Int): Array<Configuration?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
