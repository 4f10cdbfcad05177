/*
 * Checks which content items are disabled by sending the given DTO to ContentService and returning
 * its Result unchanged, so failures reach the caller as they are.
 */
package content.marking

import app.fenrania.common.models.content.disabled.DisabledContentItemsDto
import content.interactor.DisabledContentApi
import app.content.api.ContentService

class DefaultContentInteractor(
    private val contentService: ContentService
) : DisabledContentApi {

    override suspend fun fetchDisabledContent(
        contentIds: DisabledContentItemsDto
    ): Result<DisabledContentItemsDto> {
        return contentService.checkDisabledContent(contentIds)
    }

}
