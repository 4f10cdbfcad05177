/*
 * Holds RetainedState, the selected tab id and motion state id, as a hand-written Parcelable so it
 * can be saved and restored through a Bundle or Parcel.
 */
package app.fenrania.mobile.feature.mainscreen.ui

import android.os.Parcel
import android.os.Parcelable

class MainContract {

    data class RetainedState(
        val selectedTab: String,
        val motionStateId: Int,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The write order, a string then an int, must match the read order in createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(selectedTab)
            out.writeInt(motionStateId)
        }

        companion object CREATOR : Parcelable.Creator<RetainedState> {
            /**
             * readString()!! throws if the parcel holds a null string in this slot.
             */
            override fun createFromParcel(`in`: Parcel) = RetainedState(
                selectedTab = `in`.readString()!!,
                motionStateId = `in`.readInt(),
            )

            override fun newArray(size: Int): Array<RetainedState?> = arrayOfNulls(size)
        }
    }
}
