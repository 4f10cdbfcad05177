/*
 * Serializable file size made of a float value and a unit restricted to MB or GB.
 */
package app.fenrania.common.models.file

import kotlinx.serialization.Serializable

@Serializable
public data class FileSizeDto(
    public val value: Float,
    public val unit: Unit,
) {
    @Serializable
    public enum class Unit(private val value: String) {
        MB("MB"), GB("GB"),
        ;
    }
}
