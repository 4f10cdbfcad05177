/*
 * Turns Clause trees into Android styled text and puts it into TextViews, EditText hints or plain
 * CharSequences. Every public entry point calls buildClause at level 0. It appends each clause's
 * text, recurses one level deeper into composites and separators, then lays color, bold, underline
 * or click spans over the whole piece it just built. Localized arguments that are themselves
 * clauses are rendered separately through renderText, so they keep their colors and styles but
 * never get a click listener. Durations go to DurationFormatter, while counts and file sizes are
 * formatted here.
 */
package app.context.di

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.EditText
import android.widget.TextView
import app.resources.R.string as ResourceIdsFour
import app.text.Clause
import app.text.ClickData
import app.text.MessageResolver
import app.text.StyledClause
import app.text.TextStyle
import app.text2.ClickableSpanMovementMethod
import app.text2.TintedDrawableSpan
import spacing.BoxColor
import size.CacheSize
import size.SizeUnit

class ClauseTextRenderer(
    private val durationFormatter: DurationFormatter,
    private val context: Context
) : MessageResolver {

    companion object

    /**
     * Builds one clause into a fresh builder, so every span set here uses offsets from 0 and
     * covers exactly this clause's text. The caller appends the result, and its spans come along
     * with it.
     */
    private fun buildClause(
        clause: Clause,
        context: Context,
        listener: ((ClickData) -> Unit)?,
        level: Int
    ): SpannableStringBuilder {
        val built = SpannableStringBuilder()
        // Limits recursion depth: level counts the enclosing composites, so this throws
        // IllegalStateException once a clause sits at level 5. Top-level calls start at 0.
        check(level + 1 <= 5) { "The max supported level of clause lists is 5" }
        when (clause) {
            is Clause.TextClause                  -> built.also {
                val rawData = clause.text
                it.append(rawData)
                // Colors only the text appended here, which is the whole builder because it
                // started empty; a null color keeps the default text color.
                applyColorSpan(clause.color, it, context, rawData)
            }
            is Clause.TextLocalisedClause         -> built.also {
                val stringArgs = resolveArguments(clause.args)
                val localisedString =
                    context.getString(clause.resId, *stringArgs.toTypedArray())
                it.append(localisedString)
                applyColorSpan(clause.color, it, context, localisedString)
            }
            is Clause.TextLocalisedPluralClause      -> built.also {
                // The quantity picks the plural form and the args fill its placeholders; this case
                // sets no color span.
                val pluralString =
                    context.resources.getQuantityString(
                        clause.resId,
                        clause.quantity,
                        *clause.args.toTypedArray()
                    )
                it.append(pluralString)
            }
            is Clause.IconClause                     -> built.also {
                // A single space is the anchor character that the drawable span draws over, so the
                // icon takes up one character of text.
                it.append(
                    " ",
                    TintedDrawableSpan(context, clause.drawableRes, clause.color, clause.targetWidthDp, clause.targetHeightDp),
                    0
                )
            }
            is Clause.DurationClause                 -> built.also {
                val formattedString = durationFormatter.format(
                    duration = clause.duration,
                    formatType = clause.format
                )
                it.append(formattedString)
                applyColorSpan(clause.color, it, context, formattedString)
            }
            is Clause.CompositeClause                 -> built.also {
                // iterIndex picks out the last item, so the separator goes only between items:
                // items a, b and c with separator ", " give "a, b, c", and a single item gets no
                // separator.
                var iterIndex = 0
                clause.clauses.forEach { item ->
                    val spannable = buildClause(
                        clause = item,
                        context = context,
                        listener = listener,
                        level = level + 1
                    )
                    it.append(spannable)
                    clause.separator
                        ?.takeIf { iterIndex < clause.clauses.size - 1 }
                        ?.let { separatorClause ->
                            val separatorSpanned = buildClause(
                                clause = separatorClause,
                                context = context,
                                listener = listener,
                                level = level + 1
                            )
                            it.append(separatorSpanned)
                        }
                    iterIndex++
                }
            }
            is Clause.ViewsCountClause               -> built.also {
                it.append(formatCount(clause.count))
            }
            is Clause.FileSizeClause                 -> built.also {
                it.append(formatBytes(context, clause.size))
            }
        }

        // Styles are applied after the content and across the whole builder, so a styled
        // composite's bold or click span covers all its children and sits on top of their own
        // spans.
        if (clause is StyledClause) {
            when (val style = clause.style) {
                is TextStyle.Default -> Unit
                is TextStyle.Click   -> {
                    applyClickableSpan(
                        data = style.clickData,
                        builder = built,
                        isUnderlined = style.underlined,
                        builtData = listener
                    )
                }
                is TextStyle.Bold -> applyBoldSpan(built)
            }
        }

        return built
    }

    /**
     * Inclusive at both ends, so text later inserted at either edge of this span in the same
     * builder also becomes bold.
     */
    private fun applyBoldSpan(built: SpannableStringBuilder) {
        built.setSpan(StyleSpan(Typeface.BOLD), 0, built.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

    private fun applyClickableSpan(
        data: ClickData,
        builder: SpannableStringBuilder,
        isUnderlined: Boolean,
        builtData: ((ClickData) -> Unit)?
    ) {
        // The span draws no underline itself; a separate UnderlineSpan is added only when the
        // style asks for one. With a null listener, as from renderText, a click does nothing.
        val span = ClickableSpanMovementMethod.StyledClickableSpan(
            context = context,
            link = null,
            drawUnderline = false
        ) {
            builtData?.invoke(data)
        }
        builder.setSpan(span, 0, builder.length, 0)
        if (isUnderlined)
            builder.setSpan(
                UnderlineSpan(),
                0,
                builder.length,
                0
            )
    }

    private fun applyColorSpan(
        color: BoxColor?,
        builder: SpannableStringBuilder,
        context: Context,
        data: String
    ) {
        if (color != null) {
            builder.setSpan(
                ForegroundColorSpan(color.resolve(context)),
                0,
                data.length,
                0
            )
        }
    }

    /**
     * Joins the value and the localized unit name with a space: a value of 1.5 with SizeUnit.MB
     * gives "1.5 " followed by the megabytes string.
     */
    private fun formatBytes(context: Context, size: CacheSize): String {
        val formatSize = when (size.unit) {
            SizeUnit.KB -> size.value.toPlainString() to context.getString(ResourceIdsFour.kilobytes)
            SizeUnit.MB -> size.value.toPlainString() to context.getString(ResourceIdsFour.megabytes)
            SizeUnit.GB -> size.value.toPlainString() to context.getString(ResourceIdsFour.gigabytes)
        }
        return StringBuilder()
            .append(formatSize.first)
            .append(" ")
            .append(formatSize.second)
            .toString()
    }

    // Shortens large counts to thousands (K) or millions (M)
    private fun formatCount(count: Long) : String {
        // Below 1000 the number is shown as it is; otherwise it is divided, given one decimal, and
        // ".0" is stripped: 1500 gives "1.5K", 2000 gives "2.0K" and then "2K", 2_300_000 gives
        // "2.3M".
        return if (count < 1000)
            count.toString()
        else
            String.format(
                if (count < 1_000_000)
                    "%.1fK"
                else
                    "%.1fM",
                count / if (count < 1_000_000) 1000.0 else 1_000_000.0
            ).replace(".0", "")
    }

    /**
     * Keeps text and numbers as format arguments and renders nested clauses to styled text first.
     * Arguments of any other type are dropped, so the ones after them move up one position in the
     * format string.
     */
    private fun resolveArguments(args: List<Any>) = buildList {
        args.forEach { arg ->
            val result = when (arg) {
                is CharSequence -> arg
                is Number       -> arg
                is Clause       -> renderText(arg)
                else            -> null
            }
            if (result != null)
                add(result)
        }
    }

    /**
     * Uses the constructor's context and no listener, so click styles are drawn but do nothing
     * when tapped.
     */
    override fun renderText(clause: Clause): CharSequence = buildClause(
        clause = clause,
        context = context,
        listener = null,
        level = 0
    )

    override fun renderInto(
        textView: TextView,
        clause: Clause,
        listener: ((ClickData) -> Unit)?
    ) {
        // Strings, plurals and colors are resolved with the view's own context, so its theme and
        // configuration apply instead of those of the constructor's context.
        val context = textView.context
        textView.text = buildClause(
            clause = clause,
            context = context,
            listener = listener,
            level = 0
        )
    }

    /**
     * Gives the same output as renderText, but typed as a mutable builder so callers can add
     * further spans or text.
     */
    override fun renderSpannable(clause: Clause): SpannableStringBuilder = buildClause(
        clause = clause,
        context = context,
        listener = null,
        level = 0
    )

    override fun setHintClause(editText: EditText, clause: Clause) {
        val context = editText.context
        // Hints get no listener, so any click style in the clause is inert.
        editText.hint = buildClause(
            clause = clause,
            context = context,
            listener = null,
            level = 0
        )
    }
}
