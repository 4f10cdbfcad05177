package keys

import app.fenrania.R

/** Containers of activity_main: tab screens go into the first, modal screens into the second. */
object NavigationKeys {
    val bottomBar = R.id.first_container
    val player = R.id.second_container
}
