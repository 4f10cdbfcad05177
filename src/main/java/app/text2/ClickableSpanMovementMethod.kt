/*
 * A single shared LinkMovementMethod, plus a span type that runs a callback on tap and sets
 * underlining for each span.
 */
package app.text2

import android.content.Context
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

/** Lets the [StyledClickableSpan]s of a text view be tapped. */
object ClickableSpanMovementMethod : LinkMovementMethod() {
    class StyledClickableSpan(
        context: Context,
        val link: String?,
        private val drawUnderline: Boolean,
        private val onClick: () -> Unit,
    ) : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Replaces the underline that the parent call just set from the link style, so
            // drawUnderline alone decides it.
            ds.isUnderlineText = drawUnderline
        }
    }
}
