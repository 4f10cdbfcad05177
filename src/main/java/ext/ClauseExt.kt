package ext

import app.text.Clause
import app.ui.ext.combine

/** The clauses joined with the default separator (a space). */
fun List<Clause>.combineWithDefaults(): Clause = combine()
