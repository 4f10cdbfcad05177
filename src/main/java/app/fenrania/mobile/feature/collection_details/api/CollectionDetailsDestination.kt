/*
 * Describes the navigation destination for the collection details screen under a fixed key. Its
 * parcelable configuration holds only the category type, which is written and restored by its enum
 * constant name.
 */
package app.fenrania.mobile.feature.collection_details.api

import android.os.Parcel
import android.os.Parcelable
import app.catalog.CategoryType
import app.navigation.fragment.Destination

data class CollectionDetailsDestination(
    val configuration: Configuration
) : Destination {

    data class Configuration(val contentGroupType: CategoryType) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the enum name is written, so createFromParcel must read back exactly one
            // string. CategoryType.valueOf throws if that string matches no constant.
            dest.writeString(contentGroupType.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Configuration> {
            override fun createFromParcel(parcel: Parcel) =
                Configuration(CategoryType.valueOf(parcel.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<Configuration>(size)
        }

    }

    override val key: String
        get() = "COLLECTION_DETAILS"
}
