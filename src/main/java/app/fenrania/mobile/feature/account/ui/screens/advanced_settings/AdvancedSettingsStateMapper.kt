/*
 * Turns the load state of account settings into the screen's list of rows. invoke folds the load
 * state into one of three item lists: placeholder rows while loading, the two settings sections
 * once content is present, or a single error item on failure. Each row carries a string listId.
 * The view model compares clicked ids against the content ids by their literal values, so those
 * values must stay unchanged.
 */
package app.fenrania.mobile.feature.account.ui.screens.advanced_settings

import app.fenrania.mobile.feature.account.ui.screens.BoxModels as BoxDelegateAdapter
import app.fenrania.mobile.feature.account.ui.screens.DetailedRowItems as DetailedRowItem
import app.fenrania.mobile.feature.account.ui.screens.SubHeaders as SubHeaderDelegate
import adapters.SubHeaderLoadingDelegate
import data.fold
import settings.AccountSettings
import app.ui.ext.Dimens
import app.fenrania.mobile.feature.account.ui.screens.applyBoxToList
import factories.StatusItemMapper
import adapter.ListItem
import resources.R.string as Strings
import spacing.Box
import spacing.Divider as Separator
import app.text.Clause
import s9.singletonList
import app.viewmodel.StateMapper
import app.fenrania.mobile.feature.account.ui.screens.*

class AdvancedSettingsStateMapper(
    private val errorMapper: StatusItemMapper
) : StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState> {

    // Builds the filter section: a sub-header plus one switch row that reflects
    // rememberFilterChoice. This row sets its own card box with a horizontal margin of 16 instead
    // of going through applyBoxToList.
    private fun filtersAndSettingsItems(
        settings: AccountSettings
    ): List<ListItem> {
        return listOf(
            SubHeaderDelegate.SubHeaderModel(
                listId = FILTERS_AND_SETTINGS_HEADER_ITEM_ID,
                startLabel = Clause.TextLocalisedClause(Strings.remember_filter_choice_settings)
            ),
            DetailedRowItem(
                listId = REMEMBER_FILTER_CHOICE_ITEM_ID,
                startLabel = Clause.TextLocalisedClause(Strings.remember_filter_choice),
                endItem = DetailedRowItem.RowEndItem.RowEndSwitch(settings.rememberFilterChoice),
                box = Box(background = Box.Background.Card()).setMarginHorizontal(Dimens(16))
            )
        )
    }

    // Builds the listened section. A sub-header comes first, followed by the rows of the inner
    // list, which are passed through applyBoxToList together with a card box and a separator. The
    // switch shows listenedDeleteFavorite.
    private fun listenedItems(
        settings: AccountSettings
    ): List<ListItem> {
        return listOf(
            SubHeaderDelegate.SubHeaderModel(
                listId = LISTENED_HEADER_ITEM_ID,
                startLabel = Clause.TextLocalisedClause(Strings.delete_audio_after_listened)
            )
        ) + applyBoxToList(
            listOf(
                DetailedRowItem(
                    listId = AUTO_DELETE_FROM_FAVOURITE_ITEM_ID,
                    startLabel = Clause.TextLocalisedClause(Strings.auto_delete_from_favourite),
                    caption = Clause.TextLocalisedClause(Strings.auto_delete_from_favourite_description),
                    endItem = DetailedRowItem.RowEndItem.RowEndSwitch(settings.listenedDeleteFavorite)
                )
            ),
            box = Box(background = Box.Background.Card()).setMarginHorizontal(Dimens(16)),
            separator = Separator()
        )
    }

    // Builds placeholders in the same order as the content: the listened header, then two boxes,
    // then the filter header and one box. The index suffix keeps the two row ids distinct, giving
    // LISTENED_ROW_LOADING_ITEM_ID1 and LISTENED_ROW_LOADING_ITEM_ID2.
    private fun loadingItems(): List<ListItem> {
        return listOf(
            SubHeaderLoadingDelegate.SubHeaderLoadingModel(LISTENED_HEADER_LOADING_ITEM_ID)
        ) + (1..2).map { index ->
            BoxDelegateAdapter.BoxModel(
                listId = "$LISTENED_ROW_LOADING_ITEM_ID$index",
                box = Box().setMarginHorizontal(Dimens(20)).setMarginVertical(Dimens(12))
            )
        } + SubHeaderLoadingDelegate.SubHeaderLoadingModel(FILTERS_AND_SETTINGS_HEADER_LOADING_ITEM_ID) + BoxDelegateAdapter.BoxModel(
            listId = REMEMBER_FILTER_CHOICE_LOADING_ITEM_ID,
            box = Box().setMarginHorizontal(Dimens(16))
        )
    }

    private fun contentItems(
        settings: AccountSettings
    ): List<ListItem> {
        // The listened section comes before the filter section, which matches the order of the
        // loading placeholders.
        return listOf(
            listenedItems(settings),
            filtersAndSettingsItems(settings)
        ).flatten()
    }

    // A failure shows a single item from the error mapper, placed in a box with a margin of 16.
    private fun errorItems(error: Throwable): List<ListItem> {
        val box = Box().setMargins(Dimens(16))
        return singletonList(errorMapper.errorItem(error, true, box))
    }

    // fold picks a branch from the load state. The content branch ignores its second argument and
    // builds the rows from the settings alone.
    override fun invoke(state: AdvancedSettingsContract.DomainState): AdvancedSettingsContract.UiState {
        return AdvancedSettingsContract.UiState(
            items = fold(
                data = state.accountSettings,
                loading = ::loadingItems,
                content = { settings, _ -> contentItems(settings) },
                error = { error -> errorItems(error) }
            )
        )
    }

    // AdvancedSettingsViewModel.onCellClick matches the values of the content ids below as literal
    // strings. Renaming a value here stops the matching row from toggling.
    companion object {
        private const val LISTENED_ROW_LOADING_ITEM_ID = "LISTENED_ROW_LOADING_ITEM_ID"
        private const val LISTENED_HEADER_LOADING_ITEM_ID = "LISTENED_HEADER_LOADING_ITEM_ID"
        private const val FILTERS_AND_SETTINGS_HEADER_LOADING_ITEM_ID = "FILTERS_AND_SETTINGS_HEADER_LOADING_ITEM_ID"
        private const val REMEMBER_FILTER_CHOICE_LOADING_ITEM_ID = "REMEMBER_FILTER_CHOICE_LOADING_ITEM_ID"

        private const val LISTENED_HEADER_ITEM_ID = "LISTENED_HEADER_ITEM_ID"
        private const val AUTO_DELETE_FROM_FAVOURITE_ITEM_ID = "AUTO_DELETE_FROM_FAVOURITE_ITEM_ID"
        private const val FILTERS_AND_SETTINGS_HEADER_ITEM_ID = "FILTERS_AND_SETTINGS_HEADER_ITEM_ID"
        private const val REMEMBER_FILTER_CHOICE_ITEM_ID = "REMEMBER_FILTER_CHOICE_ITEM_ID"
    }
}
