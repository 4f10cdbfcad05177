/*
 * Gives the download settings screen's fragment, view model and mapper the names they call for
 * destinations, the screen's component, click flows, settings fields, row models and list helpers.
 * Each entry forwards straight to the shared member. Only copy changes a value: it formats the
 * download size before the size reaches the state.
 */
package app.fenrania.mobile.feature.account.ui.screens.download_settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.banner.ui.BoxItemDelegate
import app.banner.ui.BoxRowDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.TripleItemDelegate
import app.download.format
import app.ui.ext.list
import app.fenrania.mobile.feature.account.ui.screens.SettingsScreens
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import app.navigation.fragment.FragmentDestination
import app.text.Clause
import data.LoadState
import data.fold
import di.DownloadSettingsComponent
import di.componentLazy
import factories.StatusItemMapper
import image.Image
import settings.AccountSettings
import spacing.Box
import spacing.BoxColor

// The download settings screen's files call these members under these names.
internal operator fun FragmentDestination.Companion.invoke(key: String, fragmentCreator: (FragmentFactory) -> Fragment) =
    FragmentDestination.create(key, creator = fragmentCreator)

internal fun <T> viewModelDelegates(getComponent: () -> T) = componentLazy(getComponent)
internal fun SettingsScreens.downloadSettingsComponentBuilder() = downloadSettingsComponent()
internal fun DownloadSettingsComponent.factory() = viewModelFactory()
internal fun DownloadSettingsComponent.builder() = bottomDialog()
internal val DetailedRowAdapter.clicks get() = events
internal val Toolbar.clicks get() = getBackClicks()

/**
 * Takes the raw size as a Long and stores the result of format, so callers never format the value
 * themselves.
 */
internal fun DownloadSettingsScreen.DomainState.copy(downloadsSize: Long) = copy(downloadsSize = format(downloadsSize))

/**
 * Each branch gives the rows for one state: onLoading takes nothing, onLoaded takes the data and a
 * Throwable that may be null, and onError takes the error alone.
 */
internal fun <T, R> LoadState<T>.fold(onLoading: () -> List<R>, onLoaded: (T, Throwable?) -> List<R>, onError: (Throwable) -> List<R>) =
    fold(onLoading, onLoaded, onError)

/**
 * These four properties expose AccountSettings fields under the names the screen uses; for
 * example, autoLoadFavourite reads downloadFavorites.
 */
internal val AccountSettings.audioQuality get() = downloadAudioQuality
internal val AccountSettings.wifiOnly get() = wifiOnlyDownloads
internal val AccountSettings.autoLoadFavourite get() = downloadFavorites
internal val AccountSettings.deleteListened get() = listenedDeleteCache

internal fun BoxRowModel(id: String, model: Any?, startLabel: Clause, subtitle: Clause?, endIcon: Image?, selected: Boolean, box: Box) =
    BoxRowDelegate.Model(id, model, startLabel, subtitle, endIcon = endIcon, selected = selected, box = box)

/**
 * Groups up to three box rows under one id and box; any slot may be null.
 */
internal fun TripleItemModel(id: String, box: Box, item1: BoxRowDelegate.Model?, item2: BoxRowDelegate.Model?, item3: BoxRowDelegate.Model?) =
    TripleItemDelegate.Model(id, box, item1, item2, item3)

internal fun BoxItemModel(id: String) = BoxItemDelegate.BoxItemModel(id)

/** The quality rows' images as the mapper builds them. */
internal object DownloadImages {
    fun ResourceImage(id: Int, tint: BoxColor?) = Image.ResourceImage(id, tint)
}

/** The rows of a box stand apart, with no divider between them. */
internal fun BoxColor(): spacing.Divider? = null

/**
 * refresh sets fullWidth directly: true gives the full-width error item.
 */
internal fun StatusItemMapper.errorItem(error: Throwable, refresh: Boolean, paddingBox: Box) = errorItem(error, fullWidth = refresh, box = paddingBox)
internal fun Box.withPadding(padding: Int) = setPadding(padding)
/**
 * Wraps the receiver in a one-element list, for example a single row passed on to applyBoxToList.
 */
internal fun <T> T.singletonList() = listOf(this)
internal fun <T : spacing.BoxItem> List<T>.applyBoxToList(box: Box, boxColor: spacing.Divider?) = list(box, boxColor)
