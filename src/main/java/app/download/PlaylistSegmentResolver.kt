package app.download

import android.net.Uri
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
        // Relative segment URLs are joined to the base path; the separator dropped above is added
        // back here. Absolute segment URLs are used as they are.
        return mediaPlaylist.segments.map { segment ->
            if (Uri.parse(segment.url).isAbsolute) segment.url else "$baseUri/${segment.url}"
        }
    }

    fun hasEndTag(mediaPlaylist: HlsMediaPlaylist): Boolean {
        return mediaPlaylist.hasEndTag
    }

}
