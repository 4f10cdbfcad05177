/*
 * Turns list-item emissions into detail-screen actions. Each value is cast to SizedModel, and its
 * item is matched by type to a ContentDetailsAction. Only non-null results are forwarded to the
 * wrapped collector.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.search.ui.item
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.banner.ui.SizedAdapter.SizedModel
import app.content2.ContentItem
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.FlowCollector
import track.TrackAudio
import track.TrackText
import track.TrackVideo

class ContentEventCollector<T>(
    private val collector: FlowCollector<ContentDetailsAction>
) : FlowCollector<T> {
    /**
     * A value that is not a SizedModel makes the cast throw ClassCastException, ending collection;
     * an item of an unmatched type emits nothing.
     */
    override suspend fun emit(value: T) {
        (value as SizedModel).item.toAndroidActionOrNull()?.let { collector.emit(it) }
    }
}

/**
 * The first matching branch wins, and null or any unlisted type gives null.
 */
private fun Any?.toAndroidActionOrNull() =
    when (this) {
        is AuthorInfo -> ContentDetailsAction.ContentClick(this)
        is ContentItem -> ContentDetailsAction.ContentMetaClick(this)
        is TrackText -> ContentDetailsAction.TrackSelectClick.TextTrackClick(this)
        is TrackAudio -> ContentDetailsAction.TrackSelectClick.AudioTrackClick(this)
        is TrackVideo -> ContentDetailsAction.TrackSelectClick.VideoTrackClick(this)
        else -> null
    }
