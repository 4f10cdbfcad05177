package display

import app.text.Clause

/** Shows a short message to the user. */
interface MessageDisplayer {
    fun showText(text: Clause?)
}
