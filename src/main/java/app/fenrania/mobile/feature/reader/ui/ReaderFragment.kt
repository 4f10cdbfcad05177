package app.fenrania.mobile.feature.reader.ui

import app.banner.ui.ActionAdapter
import app.banner.ui.BoxRowDelegate
import adapters.FontPickerAdapter
import app.banner.ui.TrackListAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.feature.reader.ui.ReaderContract.Action
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderMenuAction
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import app.fenrania.presets.Preset
import app.viewmodel.ContentDetailsViewModel

class ReaderFragment {

    private suspend fun bindActions(
        fragment: BaseFragment,
        actions: Flow<Action>,
        viewModel: ContentDetailsViewModel,
    ) {
        // Collection runs only while the view is at least STARTED; it is cancelled on stop and
        // starts a fresh collect on the next start, so dispatches never reach a stopped view.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            actions.collect {
                viewModel.dispatch(it)
            }
        }
    }

    private suspend fun bindFontSelections(
        fragment: BaseFragment,
        selections: Flow<FontPickerAdapter.Selection>,
        viewModel: ContentDetailsViewModel,
    ) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            selections.collect {
                // Only the selected font family is passed on; the rest of the selection is
                // ignored.
                viewModel.dispatch(Action.ChangeFontClicked(font = it.fontFamily))
            }
        }
    }

    private fun Flow<ActionAdapter.ActionModel>.toMenuActions(): Flow<Action> {
        return mapNotNull {
            // Only the like and more list ids map to actions; clicks from any other list id give
            // null and mapNotNull drops them.
            when (it.listId) {
                "LIST_ID_MENU_ACTION_LIKE" -> {
                    Action.MenuFavoriteActionClick
                }
                "LIST_ID_MENU_ACTION_MORE" -> {
                    Action.MenuMoreActionClick
                }
                else -> null
            }
        }
    }

    private fun Flow<BoxRowDelegate.BoxRowModel>.toReaderMenuActions(): Flow<ReaderMenuAction> {
        // Rows whose parcel is not a ReaderMenuAction, including a null parcel, are dropped, so
        // only menu rows reach the reader menu flow.
        return mapNotNull { it.parcel as? ReaderMenuAction }
    }

    private fun Flow<TrackListAdapter.TrackModel>.toPresets(): Flow<Preset> {
        // Tracks without a Preset parcel are skipped instead of failing the cast.
        return mapNotNull { it.parcel as? Preset }
    }
}
