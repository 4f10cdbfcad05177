package app.text

/** Makes the clause that shows a point in time (epoch milliseconds). */
interface ClauseFactory {
    fun createClause(timestamp: Long): Clause
}
