/*
 * Turns the download settings domain state into the flat list of items the screen renders. invoke
 * branches on the account settings load state. Loading yields placeholder box models, an error
 * yields an error item from the injected StatusItemMapper, and loaded settings yield three
 * sections in a fixed order: audio quality, download options and deletion. Each section is a
 * header model followed by its rows. The downloads cache size from the domain state is used only
 * in the deletion section.
 */
package app.fenrania.mobile.feature.account.ui.screens.download_settings

import app.fenrania.mobile.feature.account.ui.screens.BoxModelsById as BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate.BoxItemModel
import app.banner.ui.BoxRowDelegate
import app.fenrania.mobile.feature.account.ui.screens.DetailedRowItems as DetailedRowItem
import app.fenrania.mobile.feature.account.ui.screens.RowEndItems as RowEndItem
import app.fenrania.mobile.feature.account.ui.screens.SubHeaders.SubHeaderModel
import app.banner.ui.TripleItemDelegate
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo
import app.text.Clause.FileSizeClause
import app.text.Clause.IconClause
import app.text.Clause.TextLocalisedClause
import app.fenrania.mobile.feature.account.ui.screens.applyBoxToList
import app.ui.ext.combine
import app.ui.ext.dp
import app.viewmodel.StateMapper
import audio.DownloadAudioQuality
import data.fold
import s9.singletonList
import factories.StatusItemMapper
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadImages as Image
import java.math.BigDecimal
import adapter.ListItem
import settings.AccountSettings
import spacing.Box
import spacing.BoxColor
import app.fenrania.mobile.feature.account.ui.screens.ColorAttr
import size.CacheSize
import size.SizeUnit as CacheSizeUnit
import app.ui.R.attr as IconRes

/**
 * Keeps no state apart from the injected errorMapper, which only the error branch uses.
 */
class DownloadSettingsMapper(private val errorMapper: StatusItemMapper) :
    StateMapper<DownloadSettingsScreen.DomainState, DownloadSettingsScreen.UiState> {
    override fun invoke(
        state: DownloadSettingsScreen.DomainState
    ): DownloadSettingsScreen.UiState {
        // Each branch of fold builds the complete item list. The loaded branch ignores its second
        // argument and reads downloadsSize from the domain state, so the size appears only once
        // the settings have loaded.
        val items = state.accountSettings.fold(
            onLoading = {
                buildLoadingItems()
            },
            onLoaded = { content, _ ->
                buildItems(content, state.downloadsSize)
            },
            onError = { error ->
                buildErrorItems(error)
            }
        )
        return DownloadSettingsScreen.UiState(
            items
        )
    }

    /**
     * Concatenates the three sections in display order: quality, download options, then deletion.
     * Reordering the listOf arguments reorders the screen.
     */
    private fun buildItems(
        settings: AccountSettings,
        downloadsSize: CacheSize?
    ): List<ListItem> {
        return listOf(
            buildQualitySection(settings.audioQuality),
            buildDownloadSection(
                settings.wifiOnly, settings.autoLoadFavourite
            ),
            buildDeleteSection(
                settings.deleteListened, downloadsSize
            ),
        ).flatten()
    }

    /**
     * Builds the deletion header plus a boxed group of two rows. The first is a switch reflecting
     * deleteListened. The second is a clear-downloads row whose end label combines the current
     * cache size with an icon.
     */
    private fun buildDeleteSection(
        autoRemoveAfterListen: Boolean,
        downloadsSize: CacheSize?
    ): List<ListItem> {
        val title = listOf(
            SubHeaderModel(
                id = "DELETE_HEADER_ITEM_ID",
                startLabel = TextLocalisedClause(ResourceIdsFour.deleteHeaderTitle)
            )
        )
        // When downloadsSize is null, the size label is built from CacheSize(0, KB) instead of
        // being left out, so the row still shows a size.
        val cells = listOf(
            DetailedRowItem(
                id = "DELETE_LISTENED_ITEM_ID",
                startLabel = TextLocalisedClause(ResourceIdsFour.deleteListenedTitle),
                endItem = RowEndItem.RowEndSwitch(autoRemoveAfterListen)
            ),
            DetailedRowItem(
                id = "CLEAR_DOWNLOADS_ITEM_ID",
                startLabel = TextLocalisedClause(
                    ResourceIdsFour.clearDownloadsTitle,
                    color = ColorAttr(IconRes.clearDownloadsLabelColor)
                ),
                endItem = RowEndItem.RowEndLabel(
                    label = listOf(
                        FileSizeClause(downloadsSize ?: CacheSize(BigDecimal.ZERO, CacheSizeUnit.KB)),
                        IconClause(
                            ResourceIdsTwo.clearDownloadsIcon,
                            color = ColorAttr(IconRes.iconColor)
                        )
                    ).combine()
                )
            ),
        )
        // Both rows share one Box with a 16dp horizontal margin and a 20dp bottom margin. This is
        // the only bottom margin set among the loaded sections.
        val container = cells.applyBoxToList(
            box = Box(
                marginBottom = 20.dp,
                position = Box.BoxPosition.Single()
            ).setMarginHorizontal(16.dp),
            boxColor = BoxColor()
        )

        // title is already a one-element list, so plain list concatenation puts the header first
        // and the boxed rows after it.
        return title + container
    }

    /**
     * Builds one header and one TripleItemModel that holds a row for each of LOW, MEDIUM and HIGH.
     * Only the row equal to quality is marked selected and gets the selection icon.
     */
    private fun buildQualitySection(
        quality: DownloadAudioQuality
    ): List<ListItem> {
        val title = SubHeaderModel(
            id = "QUALITY_HEADER_ITEM_ID",
            startLabel = TextLocalisedClause(ResourceIdsFour.qualityHeaderTitle)
        )
        // Each row compares its own constant with quality twice: once for endIcon via takeIf and
        // once for selected. For example, with MEDIUM, item2 gets the icon and selected true,
        // while item1 and item3 get a null icon and selected false. Each row overrides padding
        // with 16dp at the end and 12dp vertically. The model has exactly three slots, so a
        // quality value other than these three leaves no row selected.
        val container = TripleItemModel(
            id = "QUALITY_CONTAINER_ITEM_ID",
            box = Box().setMarginHorizontal(20.dp),
            item1 = BoxRowModel(
                id = "LOW_QUALITY_ITEM_ID",
                model = DownloadAudioQuality.LOW,
                startLabel = TextLocalisedClause(
                    ResourceIdsFour.lowQualityTitle
                ),
                subtitle = TextLocalisedClause(
                    ResourceIdsFour.lowQualitySubtitle
                ),
                endIcon = Image.ResourceImage(
                    id = ResourceIdsTwo.selectedQualityIcon,
                    tint = ColorAttr(IconRes.iconColor)
                ).takeIf { quality == DownloadAudioQuality.LOW },
                selected = quality == DownloadAudioQuality.LOW,
                box = Box(
                    paddingEnd = 16.dp,
                    overridePadding = true,
                ).setPaddingVertical(12.dp)
            ),
            item2 = BoxRowModel(
                id = "MEDIUM_QUALITY_ITEM_ID",
                model = DownloadAudioQuality.MEDIUM,
                startLabel = TextLocalisedClause(
                    ResourceIdsFour.mediumQualityTitle
                ),
                subtitle = TextLocalisedClause(
                    ResourceIdsFour.mediumQualitySubtitle
                ),
                endIcon = Image.ResourceImage(
                    id = ResourceIdsTwo.selectedQualityIcon,
                    tint = ColorAttr(IconRes.iconColor)
                ).takeIf { quality == DownloadAudioQuality.MEDIUM },
                selected = quality == DownloadAudioQuality.MEDIUM,
                box = Box(
                    paddingEnd = 16.dp,
                    overridePadding = true,
                ).setPaddingVertical(12.dp)
            ),
            item3 = BoxRowModel(
                id = "HIGH_QUALITY_ITEM_ID",
                model = DownloadAudioQuality.HIGH,
                startLabel = TextLocalisedClause(
                    ResourceIdsFour.highQualityTitle
                ),
                subtitle = TextLocalisedClause(
                    ResourceIdsFour.highQualitySubtitle
                ),
                endIcon = Image.ResourceImage(
                    id = ResourceIdsTwo.selectedQualityIcon,
                    tint = ColorAttr(IconRes.iconColor)
                ).takeIf { quality == DownloadAudioQuality.HIGH },
                selected = quality == DownloadAudioQuality.HIGH,
                box = Box(
                    paddingEnd = 16.dp,
                    overridePadding = true,
                ).setPaddingVertical(12.dp)
            ),
        )
        // Returns two items: the header and the triple container.
        return listOf(title, container)
    }

    /**
     * Builds the download options header and a boxed pair of switch rows for wifiOnly and
     * autoLoadFavourite.
     */
    private fun buildDownloadSection(
        wifiOnly: Boolean,
        autoLoadFavourite: Boolean
    ): List<ListItem> {
        val title = SubHeaderModel(
            id = "DOWNLOAD_SETTINGS_HEADER_ITEM_ID",
            startLabel = TextLocalisedClause(ResourceIdsFour.downloadSettingsHeaderTitle)
        )
        // Unlike the deletion section, this Box sets no bottom margin, only a 16dp horizontal
        // margin.
        val cells = listOf(
            DetailedRowItem(
                id = "WIFI_ONLY_ITEM_ID",
                startLabel = TextLocalisedClause(
                    ResourceIdsFour.wifiOnlyTitle
                ),
                endItem = RowEndItem.RowEndSwitch(wifiOnly)
            ),
            DetailedRowItem(
                id = "AUTO_LOAD_FAVOURITE_ITEM_ID",
                startLabel = TextLocalisedClause(
                    ResourceIdsFour.autoLoadFavouriteTitle
                ),
                endItem = RowEndItem.RowEndSwitch(autoLoadFavourite)
            ),
        ).applyBoxToList(
            box = Box(
                position = Box.BoxPosition.Single()
            ).setMarginHorizontal(16.dp),
            boxColor = BoxColor()
        )

        // Here title is a single model, so it is wrapped in a list before the boxed cells are
        // added.
        return listOf(title) + cells
    }

    /**
     * On a load failure the whole screen becomes the error item from errorMapper, with refresh
     * enabled and 16dp padding. None of the settings sections are shown.
     */
    private fun buildErrorItems(e: Throwable): List<ListItem> {
        return errorMapper.errorItem(
            error = e,
            refresh = true,
            paddingBox = Box().withPadding(16.dp)
        ).singletonList()
    }


    // Placeholder items shown while the account settings are loading
    private fun buildLoadingItems(): List<ListItem> {
        // Placeholder for the quality header.
        val headerItem = BoxItemModel(
            id = "QUALITY_HEADER_LOADING_ITEM_ID"
        )
        // Three placeholders, one per quality row. Each id ends with its index from 1 to 3, for
        // example ROW_LOADING_ITEM_ID2, so the ids stay distinct.
        val rows = (1..3).map { i ->
            BoxDelegateAdapter.BoxModel(
                id = "ROW_LOADING_ITEM_ID$i",
                box = Box()
                    .setMarginHorizontal(20.dp)
                    .setMarginVertical(12.dp)
            )
        }

        val section2 = listOf(headerItem) + rows

        // Two placeholders for the download option switches, with ids suffixed 1 and 2.
        val cells = (1..2).map { i ->
            BoxDelegateAdapter.BoxModel(
                id = "DOWNLOAD_SETTINGS_CELL_LOADING_ITEM_ID$i",
                box = Box()
                    .setMarginHorizontal(16.dp),
            )
        }

        // section3 holds seven placeholders: the quality header, three rows, two cells and the
        // download settings header placeholder.
        val section3 = (
            section2 + cells
            ) + BoxItemModel(
            id = "DOWNLOAD_SETTINGS_HEADER_LOADING_ITEM_ID"
        )

        // Two more placeholders for the deletion rows bring the loading list to nine items.
        val delete = (1..2).map { i ->
            BoxDelegateAdapter.BoxModel(
                id = "DELETE_CELL_LOADING_ITEM_ID$i",
                box = Box()
                    .setMarginHorizontal(16.dp),
            )
        }

        return section3 + delete
    }

    companion object
}
