package app.fenrania.mobile.feature.player.ui.playlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.audio.AudioItem
import app.banner.ui.SubHeaderDelegate
import app.navigation.fragment.FragmentDestination
import app.text.Clause
import factories.ListItemFactory
import spacing.Box
import spacing.BoxColor
import spacing.BoxFactory

// The call forms the playlist screen's files use for types declared under other names.

fun FragmentDestination.Companion.of(key: String, creator: FragmentFactory.() -> Fragment) = FragmentDestination.create(key, creator = creator)

/** The playlist screen's destination, as the player opens it. */
object PlaylistScreen {
    fun create() = PlaylistContract.playlistKey()
}

fun Clause.Companion.TextClause(resId: Int, color: BoxColor? = null) = Clause.TextLocalisedClause(resId, color)

object PlaylistBoxColor {
    fun Res(attr: Int) = BoxColor.ColorAttr(attr)
}

object PlaylistHeaders {
    fun SubHeaderModel(id: String, text: Clause): adapter.ListItem = SubHeaderDelegate.Model(id, startLabel = text)
}

/** Box as the playlist names it: a card background is a single rounded box. */
object PlaylistBox {
    operator fun invoke(background: Box.BoxPosition = Box.BoxPosition.OutOfBox()) = Box(position = background)

    object Background {
        fun Card(): Box.BoxPosition = Box.BoxPosition.Single()
    }
}

fun ListItemFactory.createItemCard(box: Box, item: AudioItem, playing: Boolean, available: Boolean) =
    createAudioItem(item, box, playing, available)

fun BoxFactory.createColumnBox(columnIndex: Int, columnsCount: Int, background: Box.BoxPosition) =
    createColumnBox(columnIndex, columnsCount, background)
