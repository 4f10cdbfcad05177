/*
 * Replaces the meta load state. This is a plain class, not a data class, so two instances compare
 * by identity.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.content2.ContentMeta
import data.LoadState

internal class SetMeta(
    private val meta: LoadState<ContentMeta>,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(meta = meta)
    }
}
