package app.navigation.fragment

import androidx.fragment.app.FragmentActivity
import app.transition.Action

/** Runs navigation commands on one activity's fragments. */
interface CommandNavigator {
    fun execute(commands: Array<out Action>)

    /** Holds the navigator of the resumed activity (see app.transition.CommandBuffer). */
    interface Listener {
        fun attach(navigator: CommandNavigator)
        fun detach()
    }

    fun interface Factory {
        fun create(
            activity: FragmentActivity,
            containerId: Int,
            rootContainerId: Int,
            navigationBarHost: NavigationBarHost,
            playerContainerHost: PlayerContainerHost,
        ): CommandNavigator
    }
}
