/*
 * Supplies the download settings fragment to navigation, ignoring the passed FragmentFactory and
 * creating a new instance on every call.
 */
package app.fenrania.mobile.feature.account.ui.screens.download_settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

internal object DownloadSettingsFragmentCreator : (FragmentFactory) -> Fragment {
    override fun invoke(factory: FragmentFactory): Fragment {
        return DownloadSettingsFragment()
    }
}
