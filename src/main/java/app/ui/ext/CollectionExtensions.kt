/*
 * Wraps clauses in one composite clause. By default they are separated by a single-space text
 * clause, and a caller may pass null for no separator.
 */
package app.ui.ext

import app.text.Clause

internal fun Collection<Clause>.combine(
    separator: Clause? = Clause.TextClause(" ")
): Clause {
    return Clause.CompositeClause(
        clauses = this,
        separator = separator
    )
}

internal fun combine(clauses: Collection<Clause>): Clause = clauses.combine()
