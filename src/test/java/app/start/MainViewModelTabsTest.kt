/*
 * Checks MainViewModel's tab handling under Robolectric without the app's start. The view model
 * gets a Router over a CommandBuffer whose navigator records every action, plus reflective proxies
 * for its other collaborators. Its uiState is collected on the main dispatcher, and each dispatch
 * is followed by a wait on both the selected tab and the count of recorded actions, so the final
 * list compares the exact order of navigation.
 */
package app.start

import android.app.Application
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.ui.MainScreenEvent
import app.fenrania.mobile.feature.mainscreen.ui.MainViewModel
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Router
import app.tabs.state.DefaultUiStateMapper
import app.tabs.state.UiState
import app.transition.Action
import app.transition.CommandBuffer
import app.transition.TransitionType
import feed.destinations.FeatureFeedKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import search.SearchFeatureKey
import java.lang.reflect.Proxy

/** A collaborator whose flows are empty and whose other calls do nothing. */
private inline fun <reified T> idle(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
    if (Flow::class.java.isAssignableFrom(m.returnType)) emptyFlow<Any>() else null
} as T

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class MainViewModelTabsTest {
    @Test
    fun `tapping another tab selects it, tapping the selected tab again brings it back to its root`() {
        val sent = mutableListOf<Action>()
        val buffer = CommandBuffer().apply {
            // Each executed array is appended, so sent counts actions, not execute calls.
            attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { sent += commands } })
        }
        val vm = MainViewModel(DefaultUiStateMapper(), idle(), Router(buffer), idle(), idle(), idle(), idle(), idle())
        // The collector runs on the main looper, so state only changes while the test idles it.
        val scope = CoroutineScope(Dispatchers.Main)
        var state: UiState? = null
        scope.launch { vm.uiState.collect { state = it } }
        // The first recorded action is the initial Home selection, made before any dispatch.
        idleUntil { state?.selectedTab == "TAB_ID_HOME" && sent.size == 1 }

        vm.dispatch(MainScreenEvent.NavigateToTab("TAB_ID_SEARCH"))
        idleUntil { state?.selectedTab == "TAB_ID_SEARCH" && sent.size == 2 }
        // Tapping the already selected tab sends Search's root action again while the selected tab
        // stays TAB_ID_SEARCH.
        vm.dispatch(MainScreenEvent.NavigateToTab("TAB_ID_SEARCH"))
        idleUntil { sent.size == 3 }
        // Cancelling stops the collection before the assertions read state.
        scope.cancel()

        val searchRoot = Action.selectTabs(SearchFeatureKey)
        assertEquals(listOf(Action.selectTabs(FeatureFeedKey.INSTANCE), searchRoot, searchRoot), sent)
        // The batch first pops to the root, a null destination, then replaces it with Search's key
        // using a fade transition.
        assertEquals(listOf(Action.PopToDestination(null), Action.ReplaceCommand(SearchFeatureKey, TransitionType.FadeTransition.INSTANCE)), (searchRoot as Action.Batch).commands)
        assertEquals("TAB_ID_SEARCH", state?.selectedTab)
    }
}
