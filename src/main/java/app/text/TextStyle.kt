/*
 * Styles text as plain, bold or clickable, where clickable styles carry ClickData and an optional
 * underline; StyledClause exposes the style on clauses.
 */
package app.text

sealed class TextStyle {
    data object Default : TextStyle()

    data object Bold : TextStyle()

    data class Click(
        val clickData: ClickData,
        val underlined: Boolean = false,
    ) : TextStyle()

    companion object
}

/** A clause that carries a [TextStyle]. */
interface StyledClause {
    val style: TextStyle
}
