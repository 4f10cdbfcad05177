/*
 * Serializable filter for content requests, where every criterion and paging value is optional and
 * defaults to null.
 */
package app.fenrania.common.models.content.request

import app.fenrania.common.models.LanguageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The subscription levels property is read from and written to the snake_case JSON key
 * "subscription_levels".
 */
@Serializable
data class CommonFilterRequestDto(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<LanguageDto>? = null,
    val count: Int? = null,
    val offset: Int? = null,
    @SerialName("subscription_levels")
    val subscriptionLevels: Set<String>? = null,
)
