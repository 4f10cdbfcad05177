package messagebuilder

import app.text.Clause

/** Joins message parts (icon, text) into one line, separated by a space. */
fun List<Clause>.joinToMessage(): Clause = Clause.CompositeClause(this, Clause.TextClause(" "))
