/*
 * Navigation destination for the filters screen, carrying a parcelable configuration with the
 * filter type and an optional content group id.
 */
package app.fenrania.mobile.feature.filters.api

import android.os.Parcelable
import app.fenrania.mobile.feature.filters.api.FiltersInteractor.FilterType
import kotlinx.parcelize.Parcelize
import app.navigation.fragment.Destination

data class FiltersDestination(
    val configuration: Configuration
) : Destination {

    /**
     * Constant key, shared by every instance whatever its configuration.
     */
    override val key: String
        get() = "FILTERS"

    @Parcelize
    data class Configuration(
        val filterType: FilterType,
        val runtimeContentGroupId: String? = null
    ) : Parcelable
}
