/*
 * Converts content legal information between the network DTO and the domain model in both
 * directions. Each item is mapped separately and the item order is kept. Title, description and
 * link pass through unchanged both ways.
 */
package app.content.mapping

import app.legal.ContentLegalInfo
import app.legal.ContentLegalInfoItem
import app.fenrania.common.models.content.legal.ContentLegalInfoDto
import app.fenrania.common.models.content.legal.ContentLegalInfoItemDto

internal fun ContentLegalInfoDto.toLegalInfo(): ContentLegalInfo {
    return ContentLegalInfo(items = items.map { it.toLegalInfoItem() })
}

internal fun ContentLegalInfoItemDto.toLegalInfoItem(): ContentLegalInfoItem {
    return ContentLegalInfoItem(
        title = title,
        description = description,
        link = link
    )
}

internal fun ContentLegalInfo.toLegalInfoDto(): ContentLegalInfoDto {
    return ContentLegalInfoDto(
        items = items.map { it.toLegalInfoItemDto() }
    )
}

/**
 * The domain item exposes its values through getter methods, so they are read with getTitle,
 * getDescription and getLink rather than as properties.
 */
internal fun ContentLegalInfoItem.toLegalInfoItemDto(): ContentLegalInfoItemDto {
    return ContentLegalInfoItemDto(
        title = getTitle(),
        description = getDescription(),
        link = getLink()
    )
}
