package app.destinations

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract
import app.navigation.fragment.Destination
import app.navigation.fragment.Screen

/**
 * Resolves destination objects into screen contracts.
 */
internal class ProvidedObject : Destination.DestinationMatcher {

  /**
   * Checks if navigation target belongs to content details feature.
   */
  override fun canHandle(destination: Destination): Boolean {
    // toScreen depends on this check, so only pass it destinations for which this returned true.
    return destination is ContentDetailsDestination
  }

  /**
   * Transforms destination model into ui screen contract.
   */
  override fun createScreen(destination: Destination): Screen {
    // Any other Destination throws IllegalArgumentException. The check also smart-casts, which
    // makes configuration readable.
    require(destination is ContentDetailsDestination)
    return ContentDetailsContract.screen(
        configuration = destination.configuration
      )
  }
}
