/*
 * A navigation destination for a content details screen: the destination's key is derived from its
 * configuration's id, and that configuration is flattened into a Parcel by hand.
 */
package app.fenrania.mobile.feature.content_details.api

import android.os.Parcel
import android.os.Parcelable
import app.navigation.fragment.Destination
import content.kind.ContentType

data class ContentDetailsDestination(
    val configuration: Configuration
) : Destination {

    /**
     * An id of "42" gives "COLLECTION_DETAILS_42", so two destinations with the same id but
     * different content types share a key.
     */
    override val key: String
        get() = "COLLECTION_DETAILS_${configuration.id}"

    data class Configuration(
        val id: String,
        val contentType: ContentType
    ): Parcelable {

        /**
         * The id is written before the enum name, and createFromParcel must read them back in that
         * same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(contentType.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Configuration> {
            /**
             * The !! throws on a null string, and valueOf throws IllegalArgumentException if the
             * stored name matches no ContentType constant.
             */
            override fun createFromParcel(parcel: Parcel): Configuration {
                return Configuration(
                    parcel.readString()!!,
                    ContentType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Configuration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
