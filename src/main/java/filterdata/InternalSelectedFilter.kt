/*
 * Serializable record of the user's filter choices that stores only the selected option values,
 * not the full option models.
 */
package filterdata

import app.filter2.FilterOption as Filter
import kotlinx.serialization.Serializable
import app.download2.VoiceGender

/**
 * A null list means nothing is selected in that group, because toFilter falls back to false for
 * null.
 */
@Serializable
data class InternalSelectedFilter(
    val categoryIds: List<String>? = null,
    val contentType: List<Filter.ContentType.MediaType>? = null,
    val duration: List<Filter.Duration.DurationType>? = null,
    val misc: List<Filter.Toggles.ToggleOption>? = null,
    val showFavorites: Boolean = false,
    val sort: List<Filter.Sort.SortOrder>? = null,
    val voiceGenders: List<VoiceGender>? = null,
)
