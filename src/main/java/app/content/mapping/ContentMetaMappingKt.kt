/*
 * Converts content metadata link items between the network DTO, the domain ContentMeta and the
 * database entity. The database stores the content type and the badge as plain strings.
 * toTypeString and toContentType must stay inverse to each other, and so must the two badge `when`
 * blocks, or stored rows read back differently. DTOs are only read and entities are both written
 * and read, so the main round trip is domain to entity and back.
 */
package app.content.mapping

import app.content2.ContentItem
import app.content2.ContentMeta
import app.fenrania.common.models.content.meta.ContentMetaDto
import app.fenrania.common.models.content.meta.ContentMetaItemLinkDto
import app.fenrania.common.models.content.response.ContentResponseMetaDto
import app.fenrania.mobile.feature.content_data.data.database.entities.ContentMetaEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.ContentMetaItemEntity
import content.kind.AuthorBadge
import content.kind.ContentType

/**
 * These strings are written to the database by toEntity and parsed back by toContentType, so
 * changing one orphans rows already stored.
 */
fun ContentType.toTypeString(): String =
    when (this) {
        ContentType.STORY -> "story"
        ContentType.AUTHOR -> "author"
        ContentType.CATEGORY -> "category"
        ContentType.COLLECTION -> "collection"
    }

/**
 * An unrecognised string throws IllegalArgumentException, so one bad stored row makes the whole
 * toModel call fail.
 */
private fun String.toContentType(): ContentType =
    when (this) {
        "story" -> ContentType.STORY
        "author" -> ContentType.AUTHOR
        "category" -> ContentType.CATEGORY
        "collection" -> ContentType.COLLECTION
        else -> throw IllegalArgumentException("Unknown content type $this")
    }

/**
 * A null item list gives an empty ContentMeta. The content type comes from the caller, not from
 * the response.
 */
internal fun ContentResponseMetaDto.toContentMeta(contentType: ContentType): ContentMeta {

    val items: List<ContentItem> =
        items.orEmpty().map { itemDto ->
            itemDto.toLinkItem(contentType)
        }

    return ContentMeta(
        contentType = contentType,
        items = items
    )
}

/**
 * The badge goes through the same toOptionKind used for authors, so both share AuthorBadge.
 */
internal fun ContentMetaDto.toLinkItem(contentType: ContentType): ContentItem =
    when (this) {
        is ContentMetaItemLinkDto -> ContentItem.ContentMetaLink(
            id = id,
            badge = badge?.toOptionKind(),
            contentType = contentType,
            link = link,
            image = image,
            title = title,
            subtitle = subtitle
        )
    }

/**
 * Parses the stored type string once for the meta and again for each item. An unknown string
 * throws before any item is built.
 */
internal fun ContentMetaEntity.toModel(): ContentMeta {
    return ContentMeta(
        contentType = contentType.toContentType(),
        items = items.map { it.toLinkItem(contentType.toContentType()) }
    )
}

internal fun ContentMetaItemEntity.toLinkItem(contentType: ContentType): ContentItem =
    when (this) {
        is ContentMetaItemEntity.ContentMetaLinkEntity -> {
            ContentItem.ContentMetaLink(
                id = id,
                badge = badge?.let {
                    when (it) {
                        "fire" -> AuthorBadge.AuthorBadgeFire
                        "promo" -> AuthorBadge.AuthorBadgePromo
                        else -> null
                    }
                },
                contentType = contentType,
                link = link,
                image = image,
                title = title,
                subtitle = subtitle
            )
        }
    }

/**
 * Stores the contentType argument, not this meta's own contentType, so the caller decides the
 * saved type.
 */
internal fun ContentMeta.toEntity(contentType: ContentType): ContentMetaEntity {
    return ContentMetaEntity(
        contentType = contentType.toTypeString(),
        items = items.map { it.toLinkItem() }
    )
}

/**
 * A null title or subtitle is saved as an empty string, so a link with a null subtitle reads back
 * with "" rather than null.
 */
internal fun ContentItem.toLinkItem(): ContentMetaItemEntity =
    when (this) {
        is ContentItem.ContentMetaLink ->
            ContentMetaItemEntity.ContentMetaLinkEntity(
                id = id,
                title = title.orEmpty(),
                subtitle = subtitle ?: "",
                badge = badge?.let {
                    // These strings must match the ones parsed in
                    // ContentMetaItemEntity.toLinkItem.
                    when(it) {
                        AuthorBadge.AuthorBadgeFire -> "fire"
                        AuthorBadge.AuthorBadgePromo -> "promo"
                    }
                },
                link = link,
                image = image
            )
    }
