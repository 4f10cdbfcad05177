/*
 * Wraps a millisecond timestamp in an unstyled text clause formatted with the "dd.MM.yyyy" pattern
 * in the device's default time zone.
 */
package app.context.di

import android.text.format.DateFormat
import app.text.Clause
import app.text.ClauseFactory

class DateClauseFactory : ClauseFactory {

    companion object {}

    override fun createClause(timestamp: Long): Clause = Clause.TextClause(
        DateFormat.format(
            "dd.MM.yyyy",
            timestamp
        ).toString()
    )
}
