/*
 * Turns the playlist domain state into the flat item list the screen renders. invoke joins three
 * sections in order: a now-playing header and card, a header with column-boxed cards for the
 * upcoming items, and an end-of-playlist footer. Each section builder returns its own list, which
 * is empty when that section should not show. A card is marked playing when its id equals the
 * domain's playing id.
 */
package app.fenrania.mobile.feature.player.ui.playlist

import adapter.ListItem
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistContract.DomainState
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistContract.UiState
import app.audio.AudioItem
import app.audio.AudioPlaylist
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistHeaders as SubHeaderDelegate
import app.fenrania.mobile.feature.player.ui.player.PlayerTextRows as TrackSelection
import factories.ListItemFactory
import app.ui.R.attr as IconRes
import resources.R
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistBox as Box
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistBoxColor as BoxColor
import spacing.BoxFactory
import app.text.Clause
import app.ui.ext.Dimens
import app.viewmodel.StateMapper
import app.player.state.isAvailable

class PlaylistStateMapper(
    private val contentMapper: ListItemFactory,
    private val boxFactory: spacing.BoxFactory
) : StateMapper<DomainState, UiState> {

    /**
     * A null playlist gives no items at all. Otherwise the now-playing card uses the original
     * current item, while the playlist section receives the trimmed copy from mapPlaylistItems.
     */
    override fun invoke(state: DomainState): UiState {
        return UiState(
            items = state.playlist?.run {
                listOf(
                    buildNowPlayingSection(this.currentItem, state.playingAudioItemId),
                    buildPlaylistSection(this.mapPlaylistItems(), state.playingAudioItemId),
                    buildAllItemsLoadedFooter(state.allItemsLoaded)
                ).flatten()
            } ?: emptyList()
        )
    }

    // Keeps only the upcoming items, without the current one and without duplicate ids
    private fun AudioPlaylist.mapPlaylistItems() = copy(
        items = items.asSequence()
            .drop(currentItemIndex + 1)
            .filterNot { it.id == currentItem?.id }
            .distinctBy { it.id }
            .toSet(),
        currentItemIndex = Int.MIN_VALUE
    )

    /**
     * The footer is added only once every page is loaded, so it does not appear while more pages
     * may still arrive.
     */
    private fun buildAllItemsLoadedFooter(allItemsLoaded: Boolean): List<ListItem> = when {
        !allItemsLoaded -> emptyList()
        else -> listOf(
            TrackSelection.Footer(
                id = "LIST_ID_ALL_ITEMS_LOADED",
                text = Clause.TextClause(R.string.end_of_playlist, BoxColor.Res(IconRes.footerColor)),
                alignment = TrackSelection.Footer.Alignment.CENTER_HORIZONTAL,
                box = Box().setMarginVertical(Dimens.dp(24)),
                textSize = 13
            )
        )
    }

    /**
     * Always returns exactly two items: the header and a card with a 16dp horizontal margin.
     */
    private fun buildNowPlayingSection(
        item: AudioItem,
        playingAudioItemId: String?
    ): List<ListItem> = listOf(
        SubHeaderDelegate.SubHeaderModel(
            id = "LIST_ID_NOW_PLAYING_SECTION",
            text = Clause.TextClause(R.string.now_playing)
        ),
        contentMapper.createItemCard(
            box = Box(background = Box.Background.Card()).setMarginHorizontal(Dimens.dp(16)),
            item = item,
            playing = playingAudioItemId == item.id,
            available = item.isAvailable
        )
    )

    /**
     * The header is kept only when upcoming items exist. Each card's box comes from its index and
     * the total count, so with three items the cards get indices 0, 1 and 2 of 3.
     */
    private fun buildPlaylistSection(
        playlist: AudioPlaylist,
        playingAudioItemId: String?
    ): List<ListItem> = listOfNotNull(
        SubHeaderDelegate.SubHeaderModel(
            id = "LIST_ID_PLAYLIST_SECTION",
            text = Clause.TextClause(R.string.playlist)
        ).takeIf { playlist.items.isNotEmpty() }
    ).toMutableList().apply {
        if (playlist.items.isNotEmpty()) {
            addAll(
                playlist.items.mapIndexed { index, item ->
                    contentMapper.createItemCard(
                        item = item,
                        available = item.isAvailable,
                        playing = playingAudioItemId == item.id,
                        box = boxFactory.createColumnBox(
                            columnIndex = index,
                            columnsCount = playlist.items.size,
                            background = Box.Background.Card()
                        )
                    )
                }
            )
        }
    }

    /**
     * The JvmName keeps this overload apart from the non-null one, since both share a JVM
     * signature. A null current item yields an empty section with no header.
     */
    @JvmName("buildNowPlayingSectionOrEmpty")
    private fun buildNowPlayingSection(item: AudioItem?, playingAudioItemId: String?): List<ListItem> =
        item?.let { buildNowPlayingSection(it, playingAudioItemId) }.orEmpty()

    companion object
}
