/*
 * Author data decoded from JSON: id, slug, title, image, the two dates, rating and voice_gender
 * have no default and must be present, while every other field falls back to a default when its
 * key is missing.
 */
package app.fenrania.common.models.content.author

import app.fenrania.common.models.LanguageDto
import app.fenrania.common.models.content.ContentRatingDto
import app.fenrania.common.models.content.VoiceGenderDto
import app.fenrania.common.models.content.author.meta.AuthorMetaDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When their keys are absent, user_rating and hide_from_list stay null rather than taking 0 or
 * false.
 */
@Serializable
data class AuthorDto(
    val id: String,
    val slug: String,
    val title: String,
    val image: String,
    @SerialName("date_added") val dateAdded: Long,
    @SerialName("date_updated") val dateUpdated: Long,
    @SerialName("is_favorite") val isFavorite: Boolean = false,
    val languages: List<LanguageDto> = emptyList(),
    @SerialName("stories_count") val storiesCount: Int = 0,
    val description: String = "",
    @SerialName("subscription_levels") val subscriptionLevels: List<String> = emptyList(),
    @SerialName("user_rating") val userRating: Int? = null,
    @SerialName("views_count") val viewsCount: Long = 0,
    val rating: ContentRatingDto,
    @SerialName("voice_gender") val voiceGender: VoiceGenderDto,
    val social: List<AuthorSocialDto> = emptyList(),
    @SerialName("hide_from_list") val hideFromList: Boolean? = null,
    val meta: AuthorMetaDto? = null,
)

/**
 * One social link together with its type.
 */
@Serializable
data class AuthorSocialDto(val type: AuthorSocialTypeDto, val link: String)

/**
 * Seven link types, each read and written under its lowercase JSON name, such as "tiktok".
 */
@Serializable
enum class AuthorSocialTypeDto {
    @SerialName("vk") Vk,
    @SerialName("youtube") Youtube,
    @SerialName("instagram") Instagram,
    @SerialName("facebook") Facebook,
    @SerialName("tiktok") Tiktok,
    @SerialName("telegram") Telegram,
    @SerialName("other") Other,
}
