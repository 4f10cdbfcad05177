/*
 * Shows the player's playlist in a recycler and turns taps on its audio items into events for the
 * playlist view model. The view model comes from a component built from the player UI API holder.
 * Each ui state replaces the adapter's items, and clicks on the sized delegate come back as
 * AudioItemClicked.
 */
package app.fenrania.mobile.feature.player.ui.playlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.audio.AudioItem
import app.banner.ui.SizedAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TrackSelection
import app.feature2.PlayerUiApiKey
import app.fenrania.context.globalComponent
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistContract.UiEvent
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.flow.DispatcherProvider
import app.ui.setupRecycler
import app.viewmodel.component2.ViewModelComponent
import di.componentLazy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import resources.R

/** The playlist screen: a list of the player's playlist; tapping an item plays it. */
class PlaylistFragment : BaseFragment(R.layout.fragment_playlist) {

    /**
     * Throws if no holder is registered under PlayerUiApiKey, or if its get() returns something
     * other than a ViewModelComponentProvider.
     */
    private val component by componentLazy {
        (globalComponent.apiHolders[PlayerUiApiKey::class.java]!!.get() as ViewModelComponent.ViewModelComponentProvider)
            .viewModelComponentBuilder().build()
    }
    private val vm: PlaylistViewModel by viewModels { component.viewModelFactory }
    override val stateHandler: PlaylistViewModel get() = vm

    /**
     * Accepts only list items that are SizedModels; sub-headers and track selections go to the
     * adapter's other delegates.
     */
    private val items = object : SizedAdapter(Size.SMALL, { _, data -> data is SizedModel }) {}
    private val adapter = MultiTypeAdapter(SubHeaderDelegate(), items, TrackSelection())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler).setupRecycler(adapter)
        // Clicks whose parcel is not an AudioItem are dropped before they reach the view model.
        items.itemClicks.mapNotNull { it.parcel as? AudioItem }.bindTo(vm) { UiEvent.AudioItemClicked(it) }
        observe(vm.uiState.flowOn(DispatcherProvider.main)) { adapter.updateItems(it.items) }
    }
}
