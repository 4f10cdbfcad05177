/*
 * Builds ReportPresenterImpl for Dagger: create() wraps the error mapper and configuration
 * providers, and each get() resolves both and constructs a new presenter.
 */
package presenter

import app.fenrania.mobile.feature.report.api.ReportDestination
import app.fenrania.mobile.feature.report.ui.ReportPresenterImpl
import dagger.internal.Factory
import factories.StatusItemMapper
import javax.inject.Provider

internal class ReportPresenterFactory(
    private val errorMapper: Provider<StatusItemMapper>,
    private val configuration: Provider<ReportDestination.Configuration>,
) : Factory<ReportPresenterImpl> {
    override fun get() = ReportPresenterImpl(errorMapper.get(), configuration.get())

    companion object {
        // Lets Java code call ReportPresenterFactory.create(...) directly instead of going through
        // Companion.
        @JvmStatic
        fun create(errorMapper: Provider<StatusItemMapper>, configuration: Provider<ReportDestination.Configuration>) =
            ReportPresenterFactory(errorMapper, configuration)
    }
}
