/*
 * Describes, as kotlinx.serialization data, the filter a story list request sends: which stories,
 * languages, authors, categories, collections, types, durations and voice genders to match, plus
 * paging and sort. The enum lists the single source value it accepts.
 */
package app.fenrania.common.models.content.story.request

import app.fenrania.common.models.LanguageDto
import app.fenrania.common.models.content.VoiceGenderDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a request can set any subset. size is written
 * under the key count and page under offset.
 */
@Serializable
data class StoryFilterRequestDto(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<LanguageDto>? = null,
    @SerialName("count") val size: Int? = null,
    @SerialName("offset") val page: Int? = null,
    @SerialName("subscription_levels") val subscriptions: Set<String>? = null,
    val source: StoryFilterRequestSourceDto? = null,
    val authors: Set<String>? = null,
    val categories: Set<String>? = null,
    @SerialName("content_collections") val contentCollections: Set<String>? = null,
    val sort: StorySortPairDto? = null,
    val types: Set<StoryFilterTypeDto>? = null,
    val duration: List<StoryAudioDurationRangeDto>? = null,
    @SerialName("voice_genders") val voiceGenders: Set<VoiceGenderDto>? = null,
)

@Serializable
enum class StoryFilterRequestSourceDto {
    @SerialName("author_details") AuthorDetails,
}
