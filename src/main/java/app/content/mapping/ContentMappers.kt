package app.content.mapping

import app.fenrania.common.models.content.track.TrackAudioDto
import app.fenrania.common.models.content.track.TrackTextDto
import app.fenrania.common.models.content.track.TrackVideoDto
import app.fenrania.common.models.file.FileSizeDto
import app.fenrania.mobile.feature.content_data.data.database.entities.FileSizeEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackAudioEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackTextEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackVideoEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.TrackAudioEntity
import app.catalog.Author
import kotlin.time.Duration.Companion.seconds
import app.download2.FileSize
import app.subscription.SubscriptionLevel
import track.TrackAudio
import track.TrackText
import track.TrackVideo
import app.util.findKeyByValue
import app.util.getMappedValue

private val unitsByName = mapOf(
    "GB" to FileSize.SizeUnit.GB,
    "MB" to FileSize.SizeUnit.MB,
)

private val unitsByDto = mapOf(
    FileSizeDto.Unit.GB to FileSize.SizeUnit.GB,
    FileSizeDto.Unit.MB to FileSize.SizeUnit.MB,
)

fun FileSizeDto.toDomain() = FileSize(
    value = value,
    unit = unit.getMappedValue(unitsByDto)
)

fun FileSizeEntity.toDomain() = FileSize(
    value = value,
    unit = unit.getMappedValue(unitsByName)
)

/**
 * Authors are resolved by keeping only the supplied authors whose id appears in authorIds. For
 * authorIds [3, 1] and authors with ids 1, 2 and 3, the result holds authors 1 and 3 in the
 * supplied list's order. Ids with no matching author are dropped. A null imageAuthor becomes an
 * empty string.
 */
fun TrackAudioDto.toDomain(authors: List<Author>) = TrackAudio(
    id = id,
    parentId = parent.id,
    title = title,
    image = image,
    imageAuthor = imageAuthor.orEmpty(),
    authors = authors.filter { authorIds.contains(it.id) }.toSet(),
    duration = duration.seconds,
    fileSize = fileSize.toDomain(),
    isListened = isListened,
    subscriptionLevels = subscriptionLevels.map { SubscriptionLevel(it) }
)

fun StoryTrackAudioEntity.toDomain(authors: List<Author>) = TrackAudio(
    id = id,
    parentId = parentId,
    title = title,
    image = image,
    imageAuthor = imageAuthor.orEmpty(),
    authors = authors.filter { authorIds.contains(it.id) }.toSet(),
    duration = duration.seconds,
    fileSize = FileSize(fileSizeValue, FileSize.SizeUnit.valueOf(fileSizeUnit)),
    isListened = isListened,
    subscriptionLevels = subscriptionLevels.map { SubscriptionLevel(it) }
)

fun TrackAudioEntity.toDomain(authors: List<Author>) = TrackAudio(
    id = id,
    parentId = parentId,
    title = title,
    image = image,
    imageAuthor = imageAuthor,
    authors = authors.filter { this.authors.contains(it.id) }.toSet(),
    duration = duration.seconds,
    fileSize = fileSize.toDomain(),
    isListened = isListened,
    subscriptionLevels = subscriptionLevels.map { SubscriptionLevel(it) }
)

fun TrackTextDto.toDomain(authors: List<Author>) = TrackText(
    id = id,
    parentId = parent.id,
    title = title,
    image = image,
    imageAuthor = imageAuthor,
    authors = authors.filter { authorIds.contains(it.id) }.toSet(),
    textPreview = textPreview,
    textFull = textFull,
    estimatedTimeReading = estimatedTimeReading.seconds,
    sourceLink = sourceLink,
    isRead = isRead,
)

fun StoryTrackTextEntity.toDomain(authors: List<Author>) = TrackText(
    id = id,
    parentId = parentId,
    title = title,
    image = image,
    imageAuthor = imageAuthor,
    authors = authors.filter { authorIds.contains(it.id) }.toSet(),
    textPreview = textPreview,
    textFull = textFull,
    estimatedTimeReading = estimatedTimeReading.seconds,
    sourceLink = sourceLink,
    isRead = isRead,
)

fun TrackVideoDto.toDomain(authors: List<Author>) = TrackVideo(
    id = id,
    parentId = parent.id,
    title = title,
    image = image,
    imageAuthor = imageAuthor,
    authors = authors.filter { authorIds.contains(it.id) }.toSet(),
    duration = duration.seconds,
    link = link,
)

fun StoryTrackVideoEntity.toDomain(authors: List<Author>) = TrackVideo(
    id = id,
    parentId = parentId,
    title = title,
    image = image,
    imageAuthor = imageAuthor,
    authors = authors.filter { authorIds.contains(it.id) }.toSet(),
    duration = duration.seconds,
    link = link,
)


fun FileSize.toEntity() = FileSizeEntity(
    value = value,
    unit = unit.findKeyByValue(unitsByName)
)

fun TrackAudio.toEntity() = TrackAudioEntity(
    id = id,
    parentId = parentId,
    title = title,
    image = image,
    imageAuthor = imageAuthor,
    authors = authors.map { it.id },
    duration = duration.inWholeSeconds.toInt(),
    fileSize = fileSize.toEntity(),
    isListened = isListened,
    subscriptionLevels = subscriptionLevels.map { it.id }
)

fun TrackAudio.toStoryEntity() = StoryTrackAudioEntity(
    id = id,
    parentId = parentId,
    title = title,
    image = image,
    imageAuthor = imageAuthor,
    authorIds = authors.mapTo(LinkedHashSet()) { it.id },
    duration = duration.inWholeSeconds,
    fileSizeValue = fileSize.value,
    fileSizeUnit = fileSize.unit.name,
    isListened = isListened,
    subscriptionLevels = subscriptionLevels.map { it.id }
)

fun TrackText.toStoryEntity() = StoryTrackTextEntity(
    id = id,
    parentId = parentId,
    title = title,
    image = image,
    imageAuthor = imageAuthor,
    authorIds = authors.mapTo(LinkedHashSet()) { it.id },
    textPreview = textPreview,
    textFull = textFull,
    estimatedTimeReading = estimatedTimeReading.inWholeSeconds,
    sourceLink = sourceLink,
    isRead = isRead
)

fun TrackVideo.toStoryEntity() = StoryTrackVideoEntity(
    id = id,
    parentId = parentId,
    title = title,
    image = image,
    imageAuthor = imageAuthor,
    authorIds = authors.mapTo(LinkedHashSet()) { it.id },
    duration = duration.inWholeSeconds,
    link = link
)
