/*
 * Converts an AudioItem into the MediaMetadataCompat that GlobalMediaSession publishes.
 */
package app.player.media

import android.support.v4.media.MediaMetadataCompat
import app.audio.AudioItem

class MediaMetadataMapper {

    fun toMediaMetadata(item: AudioItem): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()

        return builder
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.id)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, item.authorsAudioTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.authorsAudioTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_WRITER, "")
            .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, item.imageUrl)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.duration.inWholeMilliseconds)
            .build()
    }
}
