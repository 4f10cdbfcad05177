/*
 * Matches ReportDestination in navigation and builds its screen through ReportContract from the
 * destination's configuration.
 */
package report

import app.fenrania.mobile.feature.report.api.ReportDestination
import app.fenrania.mobile.feature.report.ui.ReportContract
import app.navigation.fragment.Destination
import app.navigation.fragment.Screen

/** Opens a [ReportDestination] as the report screen. */
class ReportNavigationMapper : Destination.DestinationMatcher {
    override fun canHandle(destination: Destination) = destination is ReportDestination

    /**
     * Valid only after canHandle returned true; any other destination fails the cast with
     * ClassCastException.
     */
    override fun createScreen(destination: Destination): Screen =
        ReportContract.createScreen((destination as ReportDestination).configuration)
}
