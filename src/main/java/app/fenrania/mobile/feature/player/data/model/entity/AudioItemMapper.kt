/*
 * Maps audio items between the stored entity form and the AudioItem model, in both directions.
 * Each item mapper hands its file size to a size mapper, and that mapper hands the unit to a unit
 * mapper. Durations are kept as whole seconds and subscription levels as their ids.
 */
package app.fenrania.mobile.feature.player.data.model.entity

import app.audio.AudioItem
import app.download2.FileSize
import app.subscription.SubscriptionLevel
import kotlin.time.Duration.Companion.seconds

/**
 * The entity's authorsTextTitle is not carried over (the model's extra is empty), so mapping an entity to a model and back
 * depends on the model keeping its own value.
 */
fun AudioItemEntity.toAudioItemModel(): AudioItem =
    AudioItem(
        id = this.id,
        title = this.title,
        imageUrl = this.imageUrl,
        authorsAudioTitle = this.authorsAudioTitle,
        listened = this.listened,
        fileSize = this.fileSize.toFileSizeModel(),
        favorite = this.favorite,
        rating = this.rating,
        duration = this.duration.seconds,
        storyId = this.storyId,
        subscriptionLevels = this.subscriptionLevels.map { SubscriptionLevel(it) },
        viewsCount = this.viewsCount,
    )

/**
 * The when has no else branch, so a unit added to UnitEntity stops compilation until it is mapped
 * here.
 */
fun FileSizeEntity.UnitEntity.toSizeUnitModel(): FileSize.SizeUnit =
    when (this) {
        FileSizeEntity.UnitEntity.MB -> FileSize.SizeUnit.MB
        FileSizeEntity.UnitEntity.GB -> FileSize.SizeUnit.GB
    }

fun FileSizeEntity.toFileSizeModel(): FileSize =
    FileSize(
        value = this.value,
        unit = this.unit.toSizeUnitModel(),
    )

/**
 * Duration is cut to whole seconds, so 90.7 s is stored as 90, and toInt keeps only the low 32
 * bits of larger values. Subscription levels are reduced to their ids, which toAudioItemModel
 * wraps again.
 */
fun AudioItem.toAudioItemEntity(): AudioItemEntity =
    AudioItemEntity(
        id = this.id,
        title = this.title,
        imageUrl = this.imageUrl,
        authorsAudioTitle = this.authorsAudioTitle,
        authorsTextTitle = this.extra,
        listened = this.listened,
        fileSize = this.fileSize.toFileSizeEntity(),
        favorite = this.favorite,
        rating = this.rating,
        duration = this.duration.inWholeSeconds.toInt(),
        storyId = this.storyId,
        subscriptionLevels = this.subscriptionLevels.map { it.id },
        viewsCount = this.viewsCount,
    )

/**
 * This mirrors toSizeUnitModel: with no else branch, each new SizeUnit value must be mapped here
 * before the code compiles.
 */
fun FileSize.SizeUnit.toSizeUnitEntity(): FileSizeEntity.UnitEntity =
    when (this) {
        FileSize.SizeUnit.MB -> FileSizeEntity.UnitEntity.MB
        FileSize.SizeUnit.GB -> FileSizeEntity.UnitEntity.GB
    }

fun FileSize.toFileSizeEntity(): FileSizeEntity =
    FileSizeEntity(
        value = this.value,
        unit = this.unit.toSizeUnitEntity(),
    )
