package supplier.first

import dagger.internal.Factory
import report.ReportNavigationMapper

/** Builds the report screen's destination matcher. */
object CacheProvider : Factory<ReportNavigationMapper> {
    @JvmStatic fun create() = this

    override fun get() = ReportNavigationMapper()
}
