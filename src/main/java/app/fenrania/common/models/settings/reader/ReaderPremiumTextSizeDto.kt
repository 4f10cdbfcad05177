/*
 * Lists six premium text sizes, declared from xsmall up to xlarge. JSON carries each entry's
 * lowercase @SerialName, so Xlarge is written as xlarge, never as its Kotlin name.
 */
package app.fenrania.common.models.settings.reader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReaderPremiumTextSizeDto(private val value: String) {
    @SerialName("xsmall")
    Xsmall("xsmall"),

    @SerialName("small")
    Small("small"),

    @SerialName("normal")
    Normal("normal"),

    @SerialName("medium")
    Medium("medium"),

    @SerialName("large")
    Large("large"),

    @SerialName("xlarge")
    Xlarge("xlarge"),
}
