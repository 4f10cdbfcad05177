/*
 * Routes a FiltersDestination to the filters screen, with ProcessorFactory acting as the singleton
 * Dagger factory for that matcher.
 */
package processor

import app.fenrania.mobile.feature.filters.api.FiltersDestination
import app.fenrania.mobile.feature.filters.ui.FiltersScreen
import app.navigation.fragment.Destination
import app.navigation.fragment.Screen
import dagger.internal.Factory

/** Opens a [FiltersDestination] as the filters screen. */
class FiltersNavigationMapper : Destination.DestinationMatcher {
    override fun canHandle(destination: Destination) = destination is FiltersDestination

    /**
     * The cast only holds after canHandle returned true; any other destination throws
     * ClassCastException.
     */
    override fun createScreen(destination: Destination): Screen =
        FiltersScreen.createScreen((destination as FiltersDestination).configuration)
}

object ProcessorFactory : Factory<FiltersNavigationMapper> {
    /**
     * Returns the object itself, since it is already the factory; each get() still builds a new
     * mapper.
     */
    @JvmStatic fun create() = this

    override fun get() = FiltersNavigationMapper()
}
