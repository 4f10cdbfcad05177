/*
 * Renders Clause trees into styled CharSequences, binds them to text views, and picks an image
 * loader for each Image. UiKit bundles a formatter, a binder and a loader chain for one Context.
 * uiKit keeps only the most recent kit and reuses it just for the identical context object.
 * Formatting recurses through composite and localised clauses, and colours and drawables resolve
 * against the formatter's context.
 */
package uikit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.loader.CachedResourceLoader
import app.image.loader.GlideImageLoader
import app.image.loader.LayeredDrawableLoader
import app.text.Clause
import app.text.ClickData
import app.text.TextStyle
import app.ui.ext.Dimens
import com.bumptech.glide.Glide
import image.Image
import spacing.BoxColor

/** Turns a [Clause] into text; click styles call [onClick]. */
class ClauseFormatter(private val context: Context) {
    /**
     * Clause arguments of a localised string are formatted first, but getString turns them into
     * plain text, so their spans are lost. Plural, file size and view count results carry no style
     * or colour. A file size is printed without trailing zeros: 3.50 MB prints as "3.5 MB" and 100
     * stays "100".
     */
    fun format(clause: Clause, onClick: ((ClickData) -> Unit)? = null): CharSequence = when (clause) {
        is Clause.TextClause -> styled(clause.text, clause.style, clause.color, onClick)
        is Clause.TextLocalisedClause ->
            styled(context.getString(clause.resId, *clause.args.map { if (it is Clause) format(it) else it }.toTypedArray()), clause.style, clause.color, onClick)
        is Clause.TextLocalisedPluralClause ->
            context.resources.getQuantityString(clause.resId, clause.quantity, *clause.args.toTypedArray())
        is Clause.CompositeClause -> SpannableStringBuilder().apply {
            // Separators go only between parts: parts A, B and C with separator S give A S B S C.
            // A null separator joins the parts directly.
            clause.clauses.forEachIndexed { i, part ->
                if (i > 0 && clause.separator != null) append(format(clause.separator, onClick))
                append(format(part, onClick))
            }
        }
        is Clause.IconClause -> {
            // A drawable id that resolves to nothing throws here. mutate keeps the tint and bounds
            // from reaching other users of the same drawable.
            val drawable = ContextCompat.getDrawable(context, clause.drawableRes)!!.mutate()
            drawable.setBounds(0, 0, clause.targetWidthDp?.let(Dimens::dp) ?: drawable.intrinsicWidth,
                clause.targetHeightDp?.let(Dimens::dp) ?: drawable.intrinsicHeight)
            clause.color?.let { drawable.setTint(it.resolve(context)) }
            SpannableString(" ").apply { setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        is Clause.DurationClause -> styled(clause.duration.toComponents { h, m, s, _ ->
            when (clause.format) {
                // Time: 1 h 5 min 7 s gives 1:05:07, and 5 min 7 s gives 5:07.
                Clause.DurationClause.DurationFormat.Time ->
                    if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
                // Short folds hours into minutes and drops seconds: 1 h 5 min gives "65 min", and
                // 40 s gives "0 min".
                Clause.DurationClause.DurationFormat.Short -> "${h * 60 + m} min"
                // Full shows the largest nonzero unit: 1 h 0 min gives "1 h 0 min", 2 min 30 s
                // gives "2 min", and 30 s gives "30 s".
                Clause.DurationClause.DurationFormat.Full -> if (h > 0) "$h h $m min" else if (m > 0) "$m min" else "$s s"
            }
        }, TextStyle.Default, clause.color, onClick)
        is Clause.FileSizeClause -> "${clause.size.value.stripTrailingZeros().toPlainString()} ${clause.size.unit}"
        is Clause.ViewsCountClause -> when {
            // Keeps one decimal: 1,240,000 gives 1.2M and 1,500 gives 1.5K, while counts below
            // 1,000 print as they are. The decimal separator follows the default locale.
            clause.count >= 1_000_000 -> "%.1fM".format(clause.count / 1_000_000.0)
            clause.count >= 1_000 -> "%.1fK".format(clause.count / 1_000.0)
            else -> clause.count.toString()
        }
    }

    /**
     * Every span covers the whole text. A click style with a null onClick still gets a clickable
     * span, which does nothing when tapped.
     */
    private fun styled(text: String, style: TextStyle, color: BoxColor?, onClick: ((ClickData) -> Unit)?): CharSequence {
        val result = SpannableString(text)
        fun span(what: Any) = result.setSpan(what, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        color?.let { span(ForegroundColorSpan(it.resolve(context))) }
        when (style) {
            TextStyle.Bold -> span(StyleSpan(Typeface.BOLD))
            is TextStyle.Click -> span(object : ClickableSpan() {
                override fun onClick(widget: View) { onClick?.invoke(style.clickData) }
                // super is not called, so the view's link colour is not applied; only the
                // underline follows the style.
                override fun updateDrawState(ds: TextPaint) { ds.isUnderlineText = style.underlined }
            })
            TextStyle.Default -> Unit
        }
        return result
    }
}

class TextBinder(private val formatter: ClauseFormatter) {
    fun bind(view: TextView, clause: Clause, onClick: ((ClickData) -> Unit)?) {
        val text = formatter.format(clause, onClick)
        view.text = text
        // ClickableSpan taps reach onClick only through LinkMovementMethod, so it is installed
        // whenever a clickable span is present.
        if (text is Spanned && text.getSpans(0, text.length, ClickableSpan::class.java).isNotEmpty()) {
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * A hint is formatted with no click callback, so click styles in it do nothing.
     */
    fun bindHint(view: EditText, clause: Clause) {
        view.hint = formatter.format(clause)
    }
}

/** Shows each [Image] through the first loader that handles it. */
class ImageLoaders(private val loaders: List<image.ImageLoader>) {
    /**
     * When no loader accepts the image, first throws NoSuchElementException.
     */
    fun load(view: ImageView, image: Image, animate: Boolean) =
        loaders.first { it.canHandle(image) }.show(view, image, animate)

    /**
     * Cancels any pending Glide request on the view first, so a late result cannot reappear after
     * the clear.
     */
    fun clear(view: ImageView) {
        Glide.with(view).clear(view)
        view.setImageDrawable(null)
    }
}

class UiKit(val context: Context) {
    private val formatter = ClauseFormatter(context)
    val textBinder = TextBinder(formatter)
    val imageLoader = ImageLoaders(listOf(GlideImageLoader(context), CachedResourceLoader(context), LayeredDrawableLoader(context)))
    fun clauseFormatter() = formatter
}

/**
 * The single cached kit. It holds its context, which is why the lint warning is suppressed. Any
 * other context builds a new kit and replaces this one.
 */
@SuppressLint("StaticFieldLeak")
private var instance: UiKit? = null

/** The kit of the given context (the view's), so that colours and icons resolve against its theme. */
fun uiKit(context: Context): UiKit = instance?.takeIf { it.context === context } ?: UiKit(context).also { instance = it }
