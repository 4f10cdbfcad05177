/*
 * Extension properties reach the application's DiContainer from any Context, or from a Fragment
 * through its required, attached Context.
 */
package app.fenrania.context

import android.content.Context
import androidx.fragment.app.Fragment
import di.DiContainer
import di.DiOwner

/**
 * Throws ClassCastException unless the Application implements DiOwner.
 */
val Context.globalComponent: DiContainer
    get() = (applicationContext as DiOwner).getDiContainer()

val Fragment.globalComponent: DiContainer
    get() = requireContext().globalComponent
