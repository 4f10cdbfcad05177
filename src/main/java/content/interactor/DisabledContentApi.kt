/*
 * Suspending fetch of disabled content items; the request and the Result's reply share one DTO
 * type.
 */
package content.interactor

import app.fenrania.common.models.content.disabled.DisabledContentItemsDto



interface DisabledContentApi {
    suspend fun fetchDisabledContent(request: DisabledContentItemsDto): Result<DisabledContentItemsDto>
}
