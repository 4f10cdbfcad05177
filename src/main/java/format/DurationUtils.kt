package format

import kotlin.time.Duration

/** The whole days of a duration and the hours, minutes and seconds left over. */
object DurationUtils {
    fun days(duration: Duration) = duration.inWholeDays

    fun hours(duration: Duration) = duration.toComponents { _, hours, _, _, _ -> hours }

    fun minutes(duration: Duration) = duration.toComponents { _, _, minutes, _, _ -> minutes }

    fun seconds(duration: Duration) = duration.toComponents { _, _, _, seconds, _ -> seconds }
}
