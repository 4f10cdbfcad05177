/*
 * Where playlist content comes from: explicit segment and key URLs, or a master or media playlist
 * URI.
 */
package offline.download

import android.net.Uri

sealed class PlaylistSource {
    data class SegmentKeyUrls(
        val segmentsUrls: List<String>,
        val keyUrls: List<String>,
    ) : PlaylistSource()
    data class MasterPlaylistSource(val contentUrl: Uri) : PlaylistSource()
    data class MediaPlaylistSource(val contentUrl: Uri) : PlaylistSource()
}
