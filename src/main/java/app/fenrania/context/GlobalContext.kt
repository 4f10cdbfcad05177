package app.fenrania.context

import android.app.Activity
import androidx.fragment.app.Fragment
import core.GlobalComponent
import core.GlobalContextProvider

/**
 * Throws ClassCastException unless the Application implements GlobalContextProvider.
 */
val Activity.globalComponent: GlobalComponent
    get() = (applicationContext as GlobalContextProvider).global

/**
 * Throws IllegalStateException if the fragment is not attached to an activity.
 */
val Fragment.globalComponent: GlobalComponent
    get() = requireActivity().globalComponent
