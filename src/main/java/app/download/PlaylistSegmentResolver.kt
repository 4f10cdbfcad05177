package app.download

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist

@OptIn(UnstableApi::class)
object PlaylistSegmentResolver {

    fun resolveSegmentUrls(mediaPlaylist: HlsMediaPlaylist): List<String> {
        val playlistUri = mediaPlaylist.baseUri
        // Drop everything from the last '/' on
        val lastSlash = playlistUri.indexOfLast { it == '/' }
        // Assumes the URI contains a '/'; with none, lastSlash is -1 and replaceRange throws.
        val baseUri = playlistUri.replaceRange(lastSlash, playlistUri.length, "")
        // Segment URLs are joined as relative paths; the separator dropped above is added back
        // here.
        return mediaPlaylist.segments.map { segment -> "$baseUri/${segment.url}" }
    }

    fun hasEndTag(mediaPlaylist: HlsMediaPlaylist): Boolean {
        return mediaPlaylist.hasEndTag
    }

}
