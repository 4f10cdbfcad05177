package app.ui.ext

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Replaces the fragment's arguments with a new bundle that holds only this configuration under a
 * fixed key, dropping any earlier arguments, and returns the fragment.
 */
fun Fragment.withConfiguration(
    configuration: Parcelable,
) = this.apply {
    arguments = Bundle().apply {
        putParcelable(
            KEY_CONFIGURATION,
            configuration
        )
    }
}

private const val KEY_CONFIGURATION =
    "KEY_CONFIGURATION"
