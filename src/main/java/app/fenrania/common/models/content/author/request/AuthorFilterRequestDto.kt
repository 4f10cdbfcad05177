/*
 * An author query in which every filter is optional and null by default.
 */
package app.fenrania.common.models.content.author.request

import app.fenrania.common.models.LanguageDto
import app.fenrania.common.models.content.VoiceGenderDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The size property is sent under the "offset" key next to count, so count 20 with size 40 gives
 * "count":20 and "offset":40.
 */
@Serializable
data class AuthorFilterRequestDto(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<LanguageDto>? = null,
    val count: Int? = null,
    @SerialName("offset") val size: Int? = null,
    @SerialName("subscription_levels") val subscriptionLevels: Set<String>? = null,
    val sort: AuthorSortPairDto? = null,
    val types: Set<AuthorFilterTypeDto>? = null,
    @SerialName("voice_genders") val voiceGenders: Set<VoiceGenderDto>? = null,
)

@Serializable
enum class AuthorFilterTypeDto {
    /**
     * The only filter type is favorite.
     */
    @SerialName("favorite") Favorite,
}
