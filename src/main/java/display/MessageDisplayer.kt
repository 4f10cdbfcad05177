package display

import app.text.Clause

/** Shows a short message to the user. */
interface MessageDisplayer {
    fun showText(text: Clause?)
}

fun MessageDisplayer.showMessage(text: Clause?) = showText(text)

fun MessageDisplayer.showError(message: String?) = showText(message?.let { Clause.TextClause(it) })
