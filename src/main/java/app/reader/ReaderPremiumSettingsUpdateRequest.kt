/*
 * Requests a partial reader settings change. Every field defaults to null.
 */
package app.reader

data class ReaderPremiumSettingsUpdateRequest(
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val textFont: FontStyle? = null,
    val textSize: TextSize? = null
)
