/*
 * Pairs a link type with its link string, serialized under the property names.
 */
package app.fenrania.common.models.settings.links

import kotlinx.serialization.Serializable

@Serializable
data class LinkSettingsItemDto(
    val type: LinkSettingsTypeDto,
    val link: String,
)
