/*
 * Lists the story highlighting values; Promo is the only one, written in JSON as "promo".
 */
package app.fenrania.common.models.content.story.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StoryMetaHighlightingDto(private val value: String) {
    @SerialName("promo")
    Promo("promo"),
}
