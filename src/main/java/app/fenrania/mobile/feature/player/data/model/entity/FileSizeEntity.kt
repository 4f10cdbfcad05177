package app.fenrania.mobile.feature.player.data.model.entity

import kotlinx.serialization.Serializable

/**
 * Параметр "Размер аудиофайла".
 *
 * @param value Например 12.3
 * @param unit Например `UnitEntity.MB`
 */
@Serializable
data class FileSizeEntity(val value: Float, val unit: UnitEntity) {

    /**
     * Entries are serialized by name, so renaming MB or GB breaks decoding of previously stored
     * values.
     */
    @Serializable
    enum class UnitEntity {
        MB,
        GB,
    }
}
