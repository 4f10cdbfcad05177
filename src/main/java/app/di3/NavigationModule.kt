/*
 * Supplies the navigation objects: a new CommandBuffer on each createBuffer call, a Router built
 * on whatever buffer it is given, and a factory that builds fragment-based CommandNavigators. The
 * factory takes the set of destination matchers once. It then passes that same set to every
 * navigator it creates, along with the activity, the container ids and the hosts given to each
 * create call.
 */
package app.di3

import androidx.fragment.app.FragmentActivity
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Destination.DestinationMatcher
import app.navigation.fragment.FragmentCommandNavigator
import app.navigation.fragment.NavigationBarHost
import app.navigation.fragment.PlayerContainerHost
import app.navigation.fragment.Router
import app.transition.CommandBuffer

interface NavigationModule {

    companion object NavigationProvider {

        fun createBuffer() = CommandBuffer()

        fun createHostFactory(
            featureDestinationResolvers: Set<DestinationMatcher>
        ): CommandNavigator.Factory {
            return NavigationHostFactory(featureDestinationResolvers)
        }

        fun createController(buffer: CommandBuffer): Router {
            return Router(buffer)
        }

        private class NavigationHostFactory(
            private val featureDestinationResolvers: Set<@JvmSuppressWildcards DestinationMatcher>
        ) : CommandNavigator.Factory {
            /**
             * Each call builds a new FragmentCommandNavigator from this call's activity,
             * containers and hosts, plus the matcher set shared by all calls.
             */
            override fun create(
                activity: FragmentActivity,
                containerId: Int,
                rootContainerId: Int,
                navigationBarHost: NavigationBarHost,
                playerContainerHost: PlayerContainerHost
            ): CommandNavigator = FragmentCommandNavigator(
                activity,
                containerId,
                rootContainerId,
                featureDestinationResolvers,
                navigationBarHost,
                playerContainerHost
            )
        }
    }
}
