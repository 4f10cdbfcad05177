/*
 * Supplies legal info for one content id as a LoadState flow by forwarding the id to
 * ContentLegalRepository, with no mapping or caching here.
 */
package content.marking

import app.content.authors.ContentLegalRepository
import app.legal.ContentLegalInfo
import content.interactor.ContentBundleSource
import data.LoadState
import kotlinx.coroutines.flow.Flow

class ContentByIdInteractor (
    private val repository: ContentLegalRepository
) : ContentBundleSource {

    override fun observeBundle(id: String): Flow<LoadState<ContentLegalInfo>> {
        return repository.observeContentLegalInfo(id)
    }

}
