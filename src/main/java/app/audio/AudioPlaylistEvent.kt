/*
 * Carries a batch of playlist items with a pagination reason and optional overrides.
 */
package app.audio

data class AudioPlaylistEvent(
    val items: Set<AudioItem>,
    val reason: PaginationState,
    val overrideCurrentItemIndex: Int? = null,
    val overrideCurrentItemPosition: Long? = null
) {
    val eventReason: PaginationState? get() = reason
}
