/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.fragment.app.Fragment

internal class ReaderFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
