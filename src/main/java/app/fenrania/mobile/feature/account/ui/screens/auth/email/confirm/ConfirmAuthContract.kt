/*
 * Defines the confirm-code screen's contract: a parcelable Configuration carrying the email plus
 * the email auth configuration, the DomainState the screen works on, the UiState list rendered
 * from it, the user events and a factory for the fragment destination. Configuration nests
 * EmailAuthContract.Configuration inside its own parcel, so both creators must read fields in the
 * same order they were written.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm

import android.os.Parcel
import android.os.Parcelable
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract
import app.ui.ext.withConfiguration
import adapter.ListItem
import app.navigation.fragment.FragmentDestination

interface ConfirmAuthContract {

    data class Configuration(
        val email: String,
        val emailAuthConfiguration: EmailAuthContract.Configuration
    ) :
        Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // here we serialize all the fields
            out.writeString(email)
            // The nested configuration is written inline into the same parcel, right after the
            // email, rather than as a separate parcelable.
            emailAuthConfiguration.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Configuration> =
                ConfirmAuthConfigurationCreator()
        }

        class ConfirmAuthConfigurationCreator : Parcelable.Creator<Configuration> {
            override fun createFromParcel(parcel: Parcel): Configuration {
                // Reads the email first, then lets the nested creator consume its AuthAction name
                // from the next position in the same parcel; a null email throws.
                return Configuration(
                    parcel.readString()!!,
                    EmailAuthContract.Configuration.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Configuration?> =
                arrayOfNulls(size)

        }
    }

    /**
     * canResendAfterSeconds holds the countdown that the mapper shows while canResendCode is
     * false.
     */
    data class DomainState(
        val code: String,
        val showCodeError: Boolean,
        val email: String,
        val canResendCode: Boolean,
        val canResendAfterSeconds: Long,
        val authInProgress: Boolean,
        val authSuccess: Boolean,
        val resendCodeInProgress: Boolean
    )

    data class UiState(
        val items: List<ListItem>
    )

    sealed class ConfirmAuthEvent {
        data object NavigationIconClick : ConfirmAuthEvent()
        data object SubmitButtonClick : ConfirmAuthEvent()
        data object RefreshCodeClick : ConfirmAuthEvent()
        data class CodeEntered(val code: String) : ConfirmAuthEvent()
    }

    companion object {
        fun create(configuration: Configuration): FragmentDestination {
            return FragmentDestination.create("CONFIRM_AUTH_DESTINATION") {
                // here we 'bind' a configuration to be handled upon fragment's creation
                ConfirmAuthFragment().withConfiguration(configuration)
            }
        }
    }
}
