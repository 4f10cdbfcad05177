/*
 * Models displayable content as a closed set of data classes, so code that handles a Clause can
 * use an exhaustive when. Text and localised text carry a TextStyle through StyledClause. Four
 * kinds carry an optional BoxColor that defaults to null. As data classes, clauses compare by
 * value, including their lists of args and parts.
 */
package app.text

import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import size.CacheSize
import spacing.BoxColor
import kotlin.time.Duration

/**
 * A piece of displayable content.
 *
 * Supports:
 *  - Text
 *  - Composite clauses
 *  - Press actions
 *  - Drawables (Icons)
 *  - Localised texts
 *  - Durations, file sizes and view counts
 */
sealed interface Clause {

    data class TextClause(
        val text: String,
        override val style: TextStyle = TextStyle.Default,
        val color: BoxColor? = null,
    ) : Clause, StyledClause

    /**
     * Clauses can nest, since the parts and the separator are Clauses themselves, and the
     * separator may be null.
     */
    data class CompositeClause(
        val clauses: Collection<Clause>,
        val separator: Clause?,
    ) : Clause

    data class IconClause(
        @DrawableRes val drawableRes: Int,
        val color: BoxColor? = null,
        @param:Dimension(unit = Dimension.DP) val targetWidthDp: Int? = null,
        @param:Dimension(unit = Dimension.DP) val targetHeightDp: Int? = null,
    ) : Clause

    data class DurationClause(
        val duration: Duration,
        val format: DurationFormat = DurationFormat.Short,
        val color: BoxColor? = null,
    ) : Clause {
        /**
         * Three fixed objects make format checks exhaustive, and Short is the default.
         */
        sealed class DurationFormat {
            data object Full : DurationFormat()

            data object Short : DurationFormat()

            data object Time : DurationFormat()
        }
    }

    data class FileSizeClause(
        val size: CacheSize,
    ) : Clause

    data class ViewsCountClause(
        val count: Long,
    ) : Clause

    data class TextLocalisedClause(
        @StringRes val resId: Int,
        val color: BoxColor? = null,
        override val style: TextStyle = TextStyle.Default,
        val args: List<Any> = emptyList(),
    ) : Clause, StyledClause

    /**
     * Unlike TextLocalisedClause, args has no default here, and there is no colour or style.
     */
    data class TextLocalisedPluralClause(
        @PluralsRes val resId: Int,
        val quantity: Int,
        val args: List<Any>,
    ) : Clause

    /**
     * The empty companion lets extension functions be declared on Clause itself.
     */
    companion object
}
