/*
 * Builds the app's CommandNavigator by passing the activity, both host objects and fixed container
 * ids to the supplied factory. The companion keeps no state of its own and only forwards
 * arguments.
 */
package fragment

import androidx.fragment.app.FragmentActivity
import keys.NavigationKeys
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.NavigationBarHost
import app.navigation.fragment.PlayerContainerHost

/**
 * Модуль навигации.
 */
interface NavigationModule {

    /**
     * Провайдер навигатора.
     */
    companion object NavigatorProvider {

        /**
         * Создаёт CommandNavigator через фабрику навигаторов.
         * Вход: activity, navigationBarHost, playerContainerHost, navigatorFactory.
         * Выход: CommandNavigator.
         */
        fun createNavigator(
            activity: FragmentActivity,
            navigationBarHost: NavigationBarHost,
            playerContainerHost: PlayerContainerHost,
            navigatorFactory: CommandNavigator.Factory,
        ): CommandNavigator {
            // The bottom-bar key goes to containerId and the player key goes to rootContainerId.
            // Both are passed by name, so swapping them gives the factory the other container as
            // its root.
            return navigatorFactory.create(
                activity = activity,
                containerId = NavigationKeys.bottomBar,
                rootContainerId = NavigationKeys.player,
                navigationBarHost = navigationBarHost,
                playerContainerHost = playerContainerHost
            )
        }
    }
}
