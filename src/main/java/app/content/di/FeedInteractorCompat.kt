/*
 * Each extension forwards to a repository method. The filtered stories call always forces a
 * refresh, collections refresh only when the cache has expired, and observeStoriesPage passes the
 * caller's strategy through to the two-argument observeStoriesFiltered.
 */
package app.content.di

import app.story.model.StoryFilterRequest
import collection.CollectionRequest
import content.interactor.CollectionRepository
import content.interactor.ContentItemRepository
import content.interactor.StoryRepository
import data.RefreshStrategy

// The feed's calls to the content repositories under the names and defaults its interactor uses.
fun ContentItemRepository.observeItemsByFlag(isRoot: Boolean) = observeItemsByFlag(isRoot)

fun StoryRepository.observeStoriesFiltered(request: StoryFilterRequest) =
    observeStoriesList(request, RefreshStrategy.ForceRefresh)

fun StoryRepository.observeStoriesPage(request: StoryFilterRequest, refreshStrategy: RefreshStrategy) =
    observeStoriesFiltered(request, refreshStrategy)

fun CollectionRepository.observeFilteredItems(request: CollectionRequest) =
    observeCollectionsList(request, RefreshStrategy.RefreshIfCacheExpired)
