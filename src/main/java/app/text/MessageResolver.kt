/*
 * Offers four ways to use a Clause: as plain text, as a spannable, rendered into a TextView with
 * an optional click listener, or set as an EditText hint.
 */
package app.text

import android.text.SpannableStringBuilder
import android.widget.EditText
import android.widget.TextView

/** Turns [Clause]s into the text views show. */
interface MessageResolver {
    fun renderText(clause: Clause): CharSequence

    fun renderInto(textView: TextView, clause: Clause, listener: ((ClickData) -> Unit)?)

    fun renderSpannable(clause: Clause): SpannableStringBuilder

    fun setHintClause(editText: EditText, clause: Clause)
}
