/*
 * Shows a nullable Clause as a long Toast after formatting it through MessageComponent.
 */
package ui.toast

import android.content.Context
import android.widget.Toast
import app.text.Clause
import display.MessageDisplayer
import text.MessageComponent

/**
 * Shows messages via [Toast].
 */
class ToastNotifier(
  private val context: Context,
) : MessageDisplayer {
  override fun showText(text: Clause?) {
    // A null text shows nothing.
    if (text == null) {
      return
    }

    val message = MessageComponent
      .from(context)
      .clauseFormatter()
      .format(text)

    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
  }
}
