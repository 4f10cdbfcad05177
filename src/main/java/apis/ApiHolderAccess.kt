package apis

import androidx.fragment.app.Fragment
import app.fenrania.context.globalComponent

/** The app's registry of feature apis, as the screens look it up. */
fun Fragment.apiHolder() = globalComponent
