package app.navigation.fragment

import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent

/** Anything the navigator can open; the key names it in the back stack. */
interface Screen {
    val key: String
}

/** A feature's abstract screen, turned into a concrete one by the matcher that handles it. */
interface Destination : Screen {
    interface DestinationMatcher {
        fun canHandle(destination: Destination): Boolean
        fun createScreen(destination: Destination): Screen
    }
}

/** A screen that is another app's activity. */
interface IntentAction : Screen {
    fun createIntent(context: Context): Intent
}

/** A web page shown in a Custom Tab. */
interface TabAction : Screen {
    fun url(): String
    fun createCustomTabsIntent(context: Context): CustomTabsIntent
}

/** The bottom bar's tabs. */
enum class ExternalCommand { FEED, SEARCH, ACCOUNT }

interface NavigationBarHost {
    fun show()
    fun hide()
    fun navigateTo(tab: ExternalCommand)
}

interface PlayerContainerHost {
    fun hidePlayerContainer()
    fun playerState(): navigation.PlayerState
    fun collapseMiniPlayer()
    fun expandFullScreenPlayer()
}
