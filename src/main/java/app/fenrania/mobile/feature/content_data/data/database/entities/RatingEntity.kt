/*
 * Holds a rating's average and count, parsed from JSON keys "result" and "count" and mapped to
 * fixed Room column names.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import androidx.room.ColumnInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Explicit column names keep storage stable if these properties are renamed.
 */
@Serializable
data class RatingEntity (
    @ColumnInfo(name = "ratingAverage")
    @SerialName("result") val ratingAverage: Double,

    @ColumnInfo(name = "ratingCount")
    @SerialName("count") val ratingCount: Int
)
