/*
 * Declares a suspending action that shows a rating dialog and reports success or failure as a
 * Result, along with the Parcelable configuration it takes. The configuration is written to and
 * read from the parcel by hand, one field at a time.
 */
package app.fenrania.mobile.feature.content_rating.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import content.kind.ContentType

interface ShowRateDialogAction {
    suspend fun execute(configuration: Configuration): Result<Unit>

    data class Configuration(
        @StringRes val titleResId: Int,
        val currentRating: Int,
        val selectedRating: Int? = null,
        val contentType: ContentType,
        val contentId: String
    ) : Parcelable {

        // Each write here must match a read in createFromParcel, in the same order, so adding or
        // reordering a field means changing both places.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(titleResId)
            parcel.writeInt(currentRating)
            // Presence flag, followed by the value only when it is set
            if (selectedRating == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(selectedRating)
            }
            // The enum is stored by its constant name. On reading, valueOf throws if that name no
            // longer exists in ContentType.
            parcel.writeString(contentType.name)
            parcel.writeString(contentId)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Configuration> =
                object : Parcelable.Creator<Configuration> {
                    override fun createFromParcel(parcel: Parcel): Configuration {
                        // Arguments follow the constructor order. For selectedRating = 3 the
                        // parcel holds flag 1 and then 3; for null it holds only flag 0. The
                        // conditional read therefore consumes exactly what was written.
                        return Configuration(
                            parcel.readInt(),
                            parcel.readInt(),
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            ContentType.valueOf(parcel.readString()!!),
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<Configuration?> = arrayOfNulls(size)
                }
        }
    }
}
