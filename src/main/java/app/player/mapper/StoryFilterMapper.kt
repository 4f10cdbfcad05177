package app.player.mapper

import app.fenrania.mobile.feature.player.data.model.entity.StoryFilterEntity
import app.story.model.StoryFilterRequest

// Missing paging values fall back to offset 0 and a count of 20.
fun StoryFilterEntity.toFilterParams() = StoryFilterRequest(
    ids = ids,
    authors = authors,
    categories = categories,
    size = offset ?: 0,
    count = count ?: 20
)

/**
 * The request's size goes into offset, matching toFilterParams, which reads offset back into size.
 */
fun StoryFilterRequest.toEntity() = StoryFilterEntity(
    ids = ids,
    authors = authors,
    categories = categories,
    count = count,
    offset = size
)
