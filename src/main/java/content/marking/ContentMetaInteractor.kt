/*
 * Provides content metadata per ContentType by returning ContentMetaRepository's LoadState flow
 * directly; the wrapped value may be null, and nothing is transformed in between.
 */
package content.marking

import app.content.authors.ContentMetaRepository
import app.content2.ContentMeta
import content.interactor.ContentDetailSource
import content.kind.ContentType
import data.LoadState
import kotlinx.coroutines.flow.Flow

class ContentMetaInteractor(
    private val contentMetaRepository: ContentMetaRepository
) : ContentDetailSource {

    override fun observeDetail(
        contentType: ContentType,
    ): Flow<LoadState<ContentMeta?>>  {
        return contentMetaRepository.observeContentMeta(contentType)
    }
}
