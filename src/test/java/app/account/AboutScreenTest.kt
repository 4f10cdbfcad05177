/*
 * Checks the about screen end to end against BackendStub: a database and feature API built on the
 * stub's network supply the data sources, and a Router records navigation. The version row must
 * read the version name with the build code in brackets. Tapping the privacy row must open a
 * custom tab with the link from the backend.
 */
package app.account

import android.app.Application
import api.DatabaseDriverFactory
import api.DatabaseHolderFactory
import api.DatabaseProviderFactory
import app.banner.ui.DetailedRowAdapter
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.feature3.FeatureApis
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.UiEvent
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.UiState
import app.fenrania.mobile.feature.account.ui.screens.about.AboutPresenterImpl
import app.fenrania.mobile.feature.account.ui.screens.about.AboutViewModel
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.navigation.fragment.TabAction
import app.network.testNetwork
import app.text.Clause
import app.transition.Action
import app.transition.CommandBuffer
import appinfo.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class AboutScreenTest {

    @Test
    fun `the about screen shows the version and opens the backend's privacy link in a custom tab`() {
        // The stub is started before anything reads from it and stopped only after the scope is
        // cancelled.
        val stub = BackendStub().start()
        val scope = CoroutineScope(Dispatchers.Main)
        val context = RuntimeEnvironment.getApplication()
        // The database is built from driver, holder and provider factories in that order, each
        // wrapping the one before it.
        val database = DatabaseProviderFactory.create(DatabaseHolderFactory.create(DatabaseDriverFactory.create { context })).get()
        val settings = FeatureApis.createFeature(context, database, testNetwork(stub)).apiHolder.get().dataSourceSet
        val opened = mutableListOf<Action>()
        val router = Router(CommandBuffer().apply { attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { opened += commands } }) })
        // AppInfo version 2.3.1 with code 415 is expected to be shown as "2.3.1 (415)".
        val vm = AboutViewModel(AboutPresenterImpl(), ExternalDestinationCommandsFactory(context), settings, router, AppInfo("app.fenrania", "2.3.1", 415))
        var state: UiState? = null
        scope.launch { vm.uiState.collect { state = it } }
        // onCreated starts loading; the state is only read after the first emission arrives.
        vm.onCreated()
        idleUntil { state != null }
        assertTrue(state!!.items.toString().contains(Clause.TextClause("2.3.1 (415)").toString()))

        // Clicks before the links have loaded are dropped, so the row is tapped until one opens.
        val privacy = state!!.items.first { it.listId == "LIST_ID_PRIVACY_POLICY" } as DetailedRowAdapter.Model
        // The click is sent again on every check until an action is recorded.
        idleUntil { vm.dispatch(UiEvent.CellClick(privacy)); opened.isNotEmpty() }
        // The first recorded action must be a navigation to a TabAction whose url is the privacy
        // link the backend serves.
        assertEquals("https://legal.example/privacy", ((opened.first() as Action.NavigateCommand).screen as TabAction).url())
        scope.cancel()
        stub.stop()
    }
}
