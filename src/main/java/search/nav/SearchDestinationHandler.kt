/*
 * Sends navigation destinations of type SearchFeatureKey to the search screen built by
 * SearchContract.
 */
package search.nav

import app.navigation.fragment.Destination
import app.navigation.fragment.Screen
import app.fenrania.mobile.feature.search.ui.SearchContract
import search.SearchFeatureKey

internal class SearchDestinationHandler : Destination.DestinationMatcher {

    override fun canHandle(destination: Destination): Boolean {
        return destination is SearchFeatureKey
    }

    /**
     * This does not inspect the destination, so callers should check canHandle first.
     */
    override fun createScreen(destination: Destination): Screen {
        return SearchContract.screen()
    }
}
