/*
 * Converts a Story into the AudioItem for its primary track, taking track fields from the chosen
 * audio and the rest from the story.
 */
package app.audio

import app.story.model.Story

fun Story.toAudioItem(): AudioItem {
    // An override track wins over the regular one; if both are null, conversion throws
    // IllegalArgumentException.
    val primaryAudio =
        (trackPrimaryAudioOverride ?: trackPrimaryAudio) ?: throw IllegalArgumentException("primary track is required")

    // Author titles are deduplicated before joining, e.g. A, B, A gives "A, B".
    return AudioItem(
        id = primaryAudio.id,
        storyId = id,
        title = title,
        imageUrl = images,
        authorsAudioTitle = primaryAudio.authors.distinctBy { it.title }
            .joinToString(", ") { it.title },
        listened = primaryAudio.isListened,
        fileSize = primaryAudio.fileSize,
        favorite = isFavorite,
        rating = rating?.ratingAverage,
        duration = primaryAudio.duration,
        isUnsafe = isUnsafe,
        userRating = userRating,
        subscriptionLevels = primaryAudio.subscriptionLevels,
        viewsCount = viewsCount
    )
}
