/*
 * Routes any destination that is a FeatureFeedKey to the feed screen key built by FeedContract.
 * canHandle is the check, and createScreen ignores its argument.
 */
package feed.destinations

import app.navigation.fragment.Destination
import app.navigation.fragment.Screen
import app.fenrania.mobile.feature.feed.ui.FeedContract

class FeedDestinationHandler : Destination.DestinationMatcher {
    override fun canHandle(destination: Destination): Boolean {
        return destination is FeatureFeedKey
    }

    override fun createScreen(destination: Destination): Screen {
        return FeedContract.createFeedScreenKey()
    }
}
