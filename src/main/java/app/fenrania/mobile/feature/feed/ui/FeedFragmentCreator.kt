/*
 * Builds a new FeedFragment on each call and ignores the FragmentFactory it is given.
 */
package app.fenrania.mobile.feature.feed.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

object FeedFragmentCreator : (FragmentFactory) -> Fragment {
    override fun invoke(it: FragmentFactory): Fragment {
        return FeedFragment()
    }
}
