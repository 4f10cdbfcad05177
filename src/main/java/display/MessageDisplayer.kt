/*
 * Every helper ends in showText; a String is wrapped in Clause.TextClause, and a null string is
 * passed on as null.
 */
package display

import app.text.Clause

/** Shows a short message to the user. */
interface MessageDisplayer {
    fun showText(text: Clause?)
}

fun MessageDisplayer.showMessage(text: Clause?) = showText(text)

fun MessageDisplayer.showError(error: String?) = showText(error?.let { Clause.TextClause(it) })

fun MessageDisplayer.show(text: Clause?) = showText(text)

fun MessageDisplayer.show(message: String?) = showError(message)
