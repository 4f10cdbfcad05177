/*
 * Matches reader destinations and builds the reader screen from their configuration.
 */
package app.singleton

import app.navigation.fragment.Destination
import app.navigation.fragment.Screen
import app.fenrania.mobile.feature.reader.api.ReaderDestination
import app.fenrania.mobile.feature.reader.ui.ReaderContract

/**
 * Maps a ReaderDestination to the reader screen
 */
class ReaderDestinationHandler : Destination.DestinationMatcher {
    
    override fun canHandle(destination: Destination): Boolean {
        return destination is ReaderDestination
    }
    
    override fun createScreen(destination: Destination): Screen {
        // Callers must check canHandle first, because any other destination throws
        // IllegalArgumentException.
        require(destination is ReaderDestination)
        return ReaderContract.createScreen(destination.configuration)
    }
}
