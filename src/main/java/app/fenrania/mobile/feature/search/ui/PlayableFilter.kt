/*
 * True only for a ContentRef reporting playable; null or other types give false.
 */
package app.fenrania.mobile.feature.search.ui

import content.kind.ContentRef

private object PlayableFilter : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = (p1 as? ContentRef)?.isPlayable() ?: false
}
