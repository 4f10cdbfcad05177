/*
 * Wraps link entries as an object whose links field holds the array.
 */
package app.fenrania.common.models.settings.links

import kotlinx.serialization.Serializable

@Serializable
data class LinksSettingsDto(
    val links: List<LinkSettingsItemDto>,
)
