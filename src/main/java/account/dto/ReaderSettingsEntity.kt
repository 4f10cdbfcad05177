/*
 * Serializable holder for three string reader display settings: text style and its colours.
 */
package account.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class ReaderSettingsEntity(
    val textStyle: String,
    val backgroundColor: String,
    val textColor: String
)
