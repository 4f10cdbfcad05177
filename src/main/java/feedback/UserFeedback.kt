/*
 * Immutable record of one feedback submission: content reference, topic, and the user's contact
 * and message.
 */
package feedback

import content.kind.ContentRef

data class UserFeedback(
    val contentId: ContentRef,
    val topic: String,
    val userContact: String,
    val userMessage: String
)
