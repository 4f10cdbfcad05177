/*
 * Suspends while turning track ids into a list of Media3 media sources.
 */
package network

import androidx.media3.exoplayer.source.MediaSource

interface MediaSourceBuilder {
    suspend fun resolveMediaSourceFor(trackIds: Iterable<String>): List<MediaSource>
}
