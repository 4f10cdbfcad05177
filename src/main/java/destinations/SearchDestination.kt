package destinations

import app.navigation.fragment.Destination

/** The search tab's root destination. */
object SearchDestination : Destination {
    override val key: String get() = "FEATURE_SEARCH"
}
