/*
 * A text switcher that cycles through a list of Clause values and formats each one to text with
 * MessageComponent's clause formatter when it is shown. It builds its own two single-line,
 * end-ellipsized TextViews for the platform switcher to alternate between, and applies an optional
 * XML text appearance and color to both. setClauseList resets to the first clause without
 * animation, and each showNextClause animates to the next one, wrapping back to the start.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.fenrania.mobile.framework.uikit.components.R
import app.text.Clause
import text.MessageComponent

class TextSwitcher(context: Context, attrs: AttributeSet?) : android.widget.TextSwitcher(context, attrs) {

    private val firstView = TextView(context)
    private val secondView = TextView(context)
    private var clauses: List<Clause> = emptyList()
    private var index = 0

    init {
        inAnimation.duration = 400L
        outAnimation.duration = 400L
        firstView.setupMaxLines()
        addView(firstView)
        secondView.setupMaxLines()
        addView(secondView)
        context.obtainStyledAttributes(attrs, R.styleable.TextSwitcher).run {
            val textAppearance = getResourceId(R.styleable.TextSwitcher_android_textAppearance, 0)
            // The default 0 means no appearance was given in XML, so the views keep their
            // defaults.
            if (textAppearance != 0) {
                TextViewCompat.setTextAppearance(firstView, textAppearance)
                TextViewCompat.setTextAppearance(secondView, textAppearance)
            }
            // The color is applied after the appearance, so an explicit textColor overrides any
            // color from the appearance.
            val textColor = getColor(R.styleable.TextSwitcher_android_textColor, 0)
            if (textColor != 0) {
                firstView.setTextColor(textColor)
                secondView.setTextColor(textColor)
            }
            recycle()
        }
    }

    private fun Clause.text(): CharSequence = MessageComponent.from(context)
        .clauseFormatter()
        .format(this)

    fun setClauseList(list: List<Clause>) {
        clauses = list
        index = 0
        // An empty list resets clauses and index but returns before setCurrentText, so the
        // previously shown text stays on screen.
        setCurrentText(clauses.firstOrNull()?.text() ?: return)
    }

    fun showNextClause() {
        // With zero or one clause nothing changes. With three clauses, index moves 0, 1, 2 and
        // then wraps from 2 back to 0.
        if (clauses.size > 1) {
            val nextIndex = if (index < clauses.size - 1) index + 1 else 0
            val nextValue = clauses.getOrNull(nextIndex)?.text() ?: return
            // The index is advanced only after the text is formatted, so an early return leaves
            // the position unchanged.
            index = nextIndex
            setText(nextValue)
        }
    }

    private fun TextView.setupMaxLines() {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
}
