package app.datasource

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import offline.download.PlaylistSource
import java.io.IOException

/** A failed load of an HLS playlist, key or segment; contentUrl is where a retry starts again. */
@UnstableApi
class ContentLoadException(val contentUrl: PlaylistSource?, cause: Throwable) : IOException(cause) {
    val responseCode: Int get() = (cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode ?: -1

    companion object {
        fun create(contentUrl: PlaylistSource?, cause: Throwable) = ContentLoadException(contentUrl, cause)
        fun wrap(contentUrl: PlaylistSource?, cause: Throwable) = create(contentUrl, cause)
    }
}
