package app.player.mapper

import app.fenrania.mobile.feature.player.data.model.entity.StoryFilterEntity
import app.story.model.StoryFilterRequest

// Missing paging values fall back to offset 0 and a count of 20.
fun StoryFilterEntity.toFilterParams() = StoryFilterRequest(
    ids = ids,
    authors = authors,
    categories = categories,
    offset = offset ?: 0,
    count = count ?: 20
)

/**
 * The request's offset goes into offset, matching toFilterParams.
 */
fun StoryFilterRequest.toEntity() = StoryFilterEntity(
    ids = ids,
    authors = authors,
    categories = categories,
    count = count,
    offset = offset
)
