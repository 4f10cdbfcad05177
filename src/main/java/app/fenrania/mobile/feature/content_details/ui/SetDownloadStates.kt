/*
 * Replaces the whole downloadState map with the given one rather than merging. Keys missing from
 * the new map no longer appear in state.
 */
package app.fenrania.mobile.feature.content_details.ui

import download.model.DownloadState

internal data class SetDownloadStates(
    private val downloadStates: Map<String, DownloadState>,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(downloadState = downloadStates)
    }
}
