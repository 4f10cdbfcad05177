package search

import app.navigation.fragment.Destination

/** The search tab's root destination. */
object SearchFeatureKey : Destination {
    override val key: String get() = "FEATURE_SEARCH"
}
