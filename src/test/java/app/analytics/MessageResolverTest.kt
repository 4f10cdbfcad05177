/*
 * Checks how the message resolver from the analytics module renders clauses: a duration in two
 * formats and a file size.
 */
package app.analytics

import android.app.Application
import app.text.Clause
import app.text.Clause.DurationClause.DurationFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import size.CacheSize
import size.SizeUnit
import java.math.BigDecimal
import kotlin.time.Duration.Companion.minutes

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageResolverTest {
    @Test
    fun rendersDurationsAndSizes() {
        val registry = AnalyticsModule.createRegistry(RuntimeEnvironment.getApplication())
        val resolver = AnalyticsModule.createSubcomponent(AnalyticsModule.createTrackerFactory(registry)).messageResolver()
        // In the Full format 90 minutes become one hour and thirty minutes: "1 h 30 min".
        assertEquals("1 h 30 min", resolver.renderText(Clause.DurationClause(90.minutes, DurationFormat.Full)).toString())
        // In the Time format the same 90 minutes are shown as zero-padded hours and minutes,
        // "01:30".
        assertEquals("01:30", resolver.renderText(Clause.DurationClause(90.minutes, DurationFormat.Time)).toString())
        // A CacheSize of 1.5 in MB is rendered with its unit as "1.5 MB".
        assertEquals("1.5 MB", resolver.renderText(Clause.FileSizeClause(CacheSize(BigDecimal("1.5"), SizeUnit.MB))).toString())
    }
}
