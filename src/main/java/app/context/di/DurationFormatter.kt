/*
 * Formats a kotlin.time Duration either as a colon-separated clock or as localized words for days,
 * hours, minutes or seconds. format reads the day, hour, minute and second values from
 * DurationUtils and then picks a shape from the DurationFormat given. formatClock and the
 * appendPart extension build the text so that separators fall only between parts.
 */
package app.context.di

import android.content.Context
import app.resources.R.string as ResourceIdsFour
import app.text.Clause
import format.DurationUtils
import kotlin.time.Duration

class DurationFormatter(private val context: Context) {

    // Days, hours and minutes joined by colons
    private fun formatClock(durationDays: Long, longHours: Int, longMinutes: Int): String {
        val parts = StringBuilder()

        // Days appear only when positive and are not padded, while hours and minutes always have
        // two digits: days 1, hours 5 and minutes 7 give "1:05:07"; days 0, hours 12 and minutes
        // 30 give "12:30".
        if (durationDays > 0)
            parts.append(durationDays.toString())

        val formattedHours = when {
            longHours == 0 -> "00"
            longHours < 10 -> "0$longHours"
            else           -> longHours.toString()
        }

        val formattedMinutes = when {
            longMinutes == 0 -> "00"
            longMinutes < 10 -> "0$longMinutes"
            else             -> longMinutes.toString()
        }
        parts.appendPart(formattedHours, ":")
        parts.appendPart(formattedMinutes, ":")
        return parts.toString()
    }

    fun format(duration: Duration, formatType: Clause.DurationClause.DurationFormat) : String {
        val parts = StringBuilder()
        val promptDays = DurationUtils.days(duration)
        val promptHours = DurationUtils.hours(duration)
        val promptMinutes = DurationUtils.minutes(duration)
        // The seconds count only in a Full duration under a minute (the code screen's resend countdown).
        val promptSeconds = DurationUtils.seconds(duration)

        // Time returns the clock form before the seconds and word checks run.
        if (formatType is Clause.DurationClause.DurationFormat.Time)
            return formatClock(promptDays, promptHours, promptMinutes)

        if (formatType is Clause.DurationClause.DurationFormat.Full && duration.inWholeMinutes == 0L)
            return context.getString(ResourceIdsFour.seconds, promptSeconds)

        // Each unit is added only when it is non-zero. With a format other than Full, days 0,
        // hours 2 and minutes 15 give just the hours string, while Full also adds the minutes one.
        if (promptDays > 0)
            parts.append(context.getString(ResourceIdsFour.days, promptDays))

        if (promptHours > 0)
            context.getString(ResourceIdsFour.hours, promptHours).also { parts.appendPart(it) }

        // Minutes are added for Full, or as a fallback so a zero or sub-hour duration never
        // renders empty.
        if (formatType is Clause.DurationClause.DurationFormat.Full || parts.isEmpty())
            context.getString(ResourceIdsFour.minutes, promptMinutes).also { parts.appendPart(it) }

        return parts.toString()

    }

    /**
     * Skips the separator on an empty builder, so the first part never starts with one.
     */
    private fun StringBuilder.appendPart(part: String, separator: String = " ") {
        if (isNotEmpty()) append(separator)
        append(part)
    }
}
