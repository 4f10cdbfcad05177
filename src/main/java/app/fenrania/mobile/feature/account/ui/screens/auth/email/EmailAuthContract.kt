/*
 * Declares the parcelable launch configuration of the email auth screen. It holds a single
 * AuthAction and writes it to a Parcel by its enum name, and the nested creator reads that name
 * back to rebuild the value.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email

import android.os.Parcel
import android.os.Parcelable
import app.auth.AuthAction

interface EmailAuthContract {

    data class Configuration(val useCase: AuthAction) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // here we serialize all the fields
            out.writeString(useCase.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Configuration> =
                EmailAuthConfigurationCreator()
        }

        class EmailAuthConfigurationCreator : Parcelable.Creator<Configuration> {
            /**
             * Throws if the string is missing or names no AuthAction constant.
             */
            override fun createFromParcel(parcel: Parcel): Configuration {
                return Configuration(
                    parcel.readString()?.let(AuthAction::valueOf)!!
                )
            }

            override fun newArray(size: Int): Array<Configuration?> =
                arrayOfNulls(size)

        }
    }

}
