/*
 * Gives the screen's files the names they call for its destination, play state, load states and
 * list items; each one forwards to the shared member.
 */
package app.fenrania.mobile.feature.calvivik.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.fenrania.mobile.feature.player.ui.DownloadState
import app.navigation.fragment.FragmentDestination
import app.story.model.Story
import data.LoadState
import data.fold
import factories.ContentSectionLoadingMapper
import factories.ListItemFactory
import itemsource.PlayStateObservable
import layout.LayoutMode
import spacing.Box

// The screen's files call these members under these names.
operator fun FragmentDestination.Companion.invoke(key: String, create: FragmentFactory.() -> Fragment) =
    FragmentDestination.create(key, creator = create)

fun PlayStateObservable.observe() = observePlayState()

/**
 * True when the play state is playing the given story, as isPlayingStory decides.
 */
fun PlayStateObservable.AudioItemPlayState.isPlaying(storyId: String) = isPlayingStory(storyId)

/**
 * The branches come in content, error, loading order and are handed to fold as loading, content,
 * error.
 */
fun <T, R> LoadState<T>.fold(content: (T, Throwable?) -> List<R>, error: (Throwable) -> List<R>, loading: () -> List<R>) =
    fold(loading, content, error)

/**
 * isAddedToFavorites moves after downloadState and is passed by name as showFavorite.
 */
fun ListItemFactory.createCompactStoryItem(
    listId: String, item: Story, box: Box, isPlaying: Boolean, isAddedToFavorites: Boolean, downloadState: DownloadState,
) = createCompactStoryItem(listId, item, box, isPlaying, downloadState, showFavorite = isAddedToFavorites)

fun ContentSectionLoadingMapper.sectionLoading(listId: String, listModeState: LayoutMode) = buildStoriesList(listId, listModeState)
