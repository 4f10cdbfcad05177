package app.ui.ext

import app.text.Clause

/**
 * Items are joined with a single space unless another separator, or null, is passed.
 */
internal fun Collection<Clause>.combine(
    separator: Clause? = Clause.Text(" ")
): Clause {
    return Clause.Composite(
        clauses = this,
        separator = separator
    )
}
