/*
 * Author metadata holding an optional badge, which is null when absent.
 */
package app.fenrania.common.models.content.author.meta

import content.meta.badge.ContentMetaBadge
import kotlinx.serialization.Serializable

@Serializable
data class AuthorMetaDto(val badge: ContentMetaBadge? = null)
