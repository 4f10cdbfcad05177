/*
 * Shows the download settings screen as a list and forwards every user click to the view model as
 * a UiAction. Clicks come from two row delegates, the bottom bar and the left and right buttons of
 * the bottom sheet. Each state emitted by the view model replaces the list contents. The bottom
 * sheet is attached whenever the view is created. The scroll listener is only registered between
 * onResume and onPause.
 */
package app.fenrania.mobile.feature.account.ui.screens.download_settings

import app.adapter.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import routing.Routing
import app.fenrania.mobile.feature.account.ui.R
import app.fenrania.mobile.feature.account.ui.databinding.FragmentDownloadSettingsBinding
import app.fenrania.mobile.feature.account.ui.screens.SettingsScreens as AccountUiApiComponent
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsScreen.UiAction
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsScreen.UiState
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.banner.ui.TripleItemDelegate
import app.banner.ui.TwoButtonAdapter as BottomSheetOptions
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.TripleItemDelegate as CacheStore
import app.banner.ui.DetailedRowAdapter as DownloadSettingsScreenStore
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TrackSelection
import app.ui.ext.dp
import app.flow.DispatcherProvider
import app.fenrania.context.globalComponent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import s9.lazyNone
import navigation.NavigationScreen
import app.ui.setupRecycler as setup
import scroll.ElevationScrollListener
import app.fenrania.mobile.feature.account.ui.screens.*

internal class DownloadSettingsFragment : BaseFragment(R.layout.fragment_download_settings), NavigationScreen {

    // The factory comes from dialogComponent, so reading viewModel first builds that component.
    private val viewModel by viewModels<DownloadSettingsViewModel> { dialogComponent.factory() }

    override val stateHandler get() = viewModel

    // Builds the component from the Routing API holder, bound to the hosting activity.
    // requireActivity throws while the fragment is detached, so this must only run while it is
    // attached.
    private val dialogComponent by viewModelDelegates(getComponent = {
        (globalComponent.apiHolders[Routing::class.java]!!.get() as AccountUiApiComponent)
            .downloadSettingsComponentBuilder()
            .activity(requireActivity())
            .build()
    })


    private val binding by viewBinding(FragmentDownloadSettingsBinding::bind)

    // This is lazy because cacheStore and downloadStore are declared below it. An eager
    // initializer would run before those fields are assigned and would pass nulls to the adapter.
    private val presenter by lazyNone {
        MultiTypeAdapter(
            SubHeaderDelegate(),
            BoxItemDelegate(),
            BoxDelegateAdapter(),
            FullscreenStateAdapter(),
            cacheStore,
            downloadStore
        )
    }
    // These same instances are given to the adapter and collected in onViewCreated, so their
    // clicks come from the rows on screen.
    private val cacheStore = CacheStore()
    private val downloadStore = DownloadSettingsScreenStore()

    // The same instance is passed to the sheet in showDialog and is collected in onViewCreated.
    private val bottomSheetOptions = BottomSheetOptions()

    // Поднимает панель над списком при прокрутке
    private val scrollListener by lazyNone {
        ElevationScrollListener(maxScroll = 50.dp) { elevation, _, _ ->
            binding.bottomBar.elevation = elevation.value
        }
    }

    /**
     * Отрисовка шторки с вариантами действия
     */
    private fun showDialog() {
        // The sheet is attached with bottomSheetOptions, which is how its button clicks reach the
        // view model.
        dialogComponent.builder().attach(
            childFragmentManager,
            TrackSelection(),
            bottomSheetOptions,
        )
    }

    // Each state swaps in its whole item list, so an empty list clears the screen.
    private fun render(uiState: UiState) {
        presenter.updateItems(uiState.items)
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the add in onResume, so repeated pause and resume cycles never register
        // the listener twice.
        binding.recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        binding.recyclerView.addOnScrollListener(scrollListener)
        // This is called on every resume, not only the first time the screen is shown.
        viewModel.onScreenShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet is attached on every view creation, including after configuration changes.
        showDialog()

        binding.recyclerView.setup(presenter)

        // Each collector starts when the view reaches STARTED and is cancelled when it drops
        // below. Clicks made while stopped are not collected here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                cacheStore.clicks.collect { action ->
                    viewModel.send(UiAction.RowClick(action))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                downloadStore.clicks.collect { clickItem ->
                    viewModel.send(UiAction.CellClick(clickItem))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.bottomBar.clicks.collect {
                    viewModel.send(UiAction.BackClick)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Left and right clicks become the same ButtonClick action, so the item is the
                // only thing that tells them apart.
                merge(bottomSheetOptions.leftClicks, bottomSheetOptions.rightClicks).collect { item ->
                    viewModel.send(UiAction.ButtonClick(item))
                }
            }
        }

        // flowOn moves only the upstream state work onto the default dispatcher.
        viewModel.uiState
            .flowOn(DispatcherProvider.default)
            .collectTillHide(::render)
    }
}
