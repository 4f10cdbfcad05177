/*
 * Creator that ignores the given FragmentFactory and returns a new SearchFragment on each call,
 * shared through one companion instance.
 */
package app.fenrania.mobile.feature.search.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

internal class FragmentCreator private constructor() : (FragmentFactory) -> Fragment {
    override fun invoke(it: FragmentFactory): Fragment = SearchFragment()

    companion object {
        val instance: FragmentCreator = FragmentCreator()
    }
}
