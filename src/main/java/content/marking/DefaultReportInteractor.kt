/*
 * Sends user feedback about a content item to ContentService, building the request DTO from the
 * UserFeedback fields and returning the service Result untouched.
 */
package content.marking

import app.fenrania.common.models.content.ContentTypeDto
import app.fenrania.common.models.contact.request.ContentFeedbackRequestDto
import content.interactor.ProgressApi
import content.kind.ContentType
import feedback.UserFeedback
import app.content.api.ContentService

class DefaultReportInteractor(
    private val contentService: ContentService
) : ProgressApi {

    /**
     * The when has no else branch, so adding a ContentType constant stops compilation until a
     * matching ContentTypeDto is mapped here.
     */
    private fun ContentType.toRequestDto(): ContentTypeDto {
        return when (this) {
            ContentType.CATEGORY -> ContentTypeDto.Category
            ContentType.STORY -> ContentTypeDto.Story
            ContentType.COLLECTION -> ContentTypeDto.Collection
            ContentType.AUTHOR -> ContentTypeDto.Author
        }
    }

    override suspend fun postProgress(progress: UserFeedback): Result<Unit> {
        // The contact the user gave goes into the from field, and the content id is split into its
        // type and id.
        return contentService.sendUserFeedback(
            request = ContentFeedbackRequestDto(
                type = progress.contentId.type.toRequestDto(),
                id = progress.contentId.id,
                topic = progress.topic,
                from = progress.userContact,
                message = progress.userMessage
            )
        )

    }

}
