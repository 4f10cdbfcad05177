/*
 * Feedback on one content item; only from is optional, and it defaults to null.
 */
package app.fenrania.common.models.contact.request

import app.fenrania.common.models.content.ContentTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class ContentFeedbackRequestDto(
    val type: ContentTypeDto,
    val id: String,
    val topic: String,
    val from: String? = null,
    val message: String,
)
