/*
 * Holds a serializable sealed family of content meta items; the only variant shown is a link with
 * a target, image, title and optional subtitle.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import kotlinx.serialization.Serializable

@Serializable
sealed class ContentMetaItemEntity {
    abstract val id: String
    abstract val badge: String?

    @Serializable
    data class ContentMetaLinkEntity(
        override val id: String,
        override val badge: String?,
        val link: String,
        val image: String,
        val title: String,
        val subtitle: String?
    ) : ContentMetaItemEntity()
}
