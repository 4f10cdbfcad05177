/*
 * Wraps a DataSource so its URI is resolved only when open is called. HTTP(S) URIs pass through,
 * any other string is resolved into a URL by AudioFileUrlFetcher, and read, getUri, listeners and
 * close all go straight to upstream.
 */
package audio.cache

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import download.model.getOrThrow
import network.AudioFileUrlFetcher
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@OptIn(UnstableApi::class)
class LazyUriDataSource(
    private val upstream: DataSource,
    private val audioFileUrlFetcher: AudioFileUrlFetcher,
) : DataSource {

    override fun open(dataSpec: DataSpec): Long {
        val rawUri = dataSpec.uri.toString()

        try {
            // Plain HTTP(S) URLs are used as is; anything else is resolved through the fetcher
            val url = rawUri.toHttpUrlOrNull()?.toString() ?: run {
                audioFileUrlFetcher.resolveUrl(rawUri)
                    .getOrThrow()
                    .url
            }
            // withUri keeps the position, length and other fields of the spec, so only the address
            // changes for upstream.
            val newSpec = dataSpec.withUri(Uri.parse(url))
            return upstream.open(newSpec)
        } catch (throwable: Throwable) {
            // Any failure, including a failed resolution, is rethrown as an IOException carrying
            // the raw URI, the exception type DataSource callers handle from open.
            throw LazyUriException("lazy_uri $rawUri", throwable)
        }
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return upstream.read(buffer, offset, readLength)
    }

    @UnstableApi
    override fun getUri(): Uri? {
        return upstream.uri
    }

    @UnstableApi
    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }


    @UnstableApi
    override fun close() {
        upstream.close()
    }
}
