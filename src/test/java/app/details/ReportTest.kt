/*
 * Exercises the report view model that ReportFactory builds from a ReportPresenterImpl and a
 * DataSourceSet whose only non-empty stream holds general settings with two report topics. It also
 * gets a Router that records navigation and a SendUserFeedbackAction over DefaultReportInteractor,
 * which posts to the stub. With message and contact entered but no topic, submitting sends
 * nothing. After the "typo" topic is chosen, one feedback record with topic, contact and story id
 * must reach the stub. The screen must then navigate Back and show the presenter's toolbar clause,
 * whose text is the thank-you string.
 */
package app.details

import android.app.Application
import app.banner.ui.TitledBoxAdapter
import app.content.api.ContentService
import app.fenrania.mobile.feature.report.api.ReportDestination
import app.fenrania.mobile.feature.report.ui.ReportPresenterImpl
import app.fenrania.mobile.feature.report.ui.ReportContract.Event
import app.fenrania.mobile.feature.report.ui.ReportFactory
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Router
import app.network.testNetwork
import app.session.SendUserFeedbackAction
import app.settings.FilterSettings
import app.settings.GeneralSettings
import app.settings.Report
import app.settings.ReportTopic
import app.text.Clause
import app.transition.Action
import app.transition.CommandBuffer
import content.kind.ContentType
import content.marking.DefaultReportInteractor
import data.LoadState
import data.config.DataSourceSet
import factories.StatusItemMapper
import display.MessageDisplayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import spacing.Box
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class ReportTest {
    private val stub = BackendStub().start()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun stop() { scope.cancel(); stub.stop() }

    @Test
    fun `report is sent as feedback only with a topic, a message and a contact, then the screen closes`() {
        val service = testNetwork(stub).getRetrofit().create(ContentService::class.java)
        val typo = ReportTopic("typo", "Typo")
        // getStates is the only stream that emits: one LoadState whose report lists topics typo
        // and audio. The other streams complete without values.
        val settings = object : DataSourceSet {
            override fun getListings() = emptyFlow<LoadState<List<app.fenrania.presets.Preset>>>()
            override fun getDetails() = emptyFlow<LoadState<app.settings.LinksConfig>>()
            override fun getSettings() = emptyFlow<LoadState<app.settings.SettingsItem2>>()
            override fun getStates() = flowOf(LoadState(content = GeneralSettings(Report(listOf(typo, ReportTopic("audio", "Audio"))), FilterSettings(10, 30))))
        }
        val navigated = mutableListOf<Action>()
        // The router's buffer is attached to a navigator that records every Action executed.
        val router = Router(CommandBuffer().apply { attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { navigated += commands } }) })
        val shown = mutableListOf<Clause?>()
        val config = ReportDestination.Configuration("s1", ContentType.STORY)
        val presenter = ReportPresenterImpl(StatusItemMapper(), config)
        val vm = ReportFactory.newInstance(presenter, settings, config, router,
            SendUserFeedbackAction(DefaultReportInteractor(service)), object : MessageDisplayer { override fun showText(text: Clause?) { shown += text } })
        // Keeps uiState collected on the main dispatcher for the whole test; the values are not
        // inspected.
        scope.launch { vm.uiState.collect {} }

        vm.dispatch(Event.MessageUpdated("Typo in the second paragraph"))
        vm.dispatch(Event.ContactUpdated("reader@example.com"))
        vm.dispatch(Event.ReportSubmitClick) // no topic chosen: nothing is sent
        idleUntil { true }
        // Gives a submit that did go out 300 ms of real time to reach the stub before feedback is
        // checked.
        Thread.sleep(300); idleUntil { true }
        assertTrue(stub.feedback.isEmpty())

        // Selects the typo topic through a model whose parcel is the same ReportTopic listed by
        // getStates.
        vm.dispatch(Event.TopicSelected(TitledBoxAdapter.TitledBoxModel("typo", typo, Clause.TextClause("Typo"), false, Box())))
        vm.dispatch(Event.ReportSubmitClick)
        // Navigation is the signal that submitting finished.
        idleUntil { navigated.isNotEmpty() }
        // single() requires exactly one feedback record; its fields are read as JSON primitives.
        val sent = stub.feedback.single()
        assertEquals("typo", sent["topic"]!!.jsonPrimitive.content)
        assertEquals("reader@example.com", sent["from"]!!.jsonPrimitive.content)
        assertEquals("s1", sent["id"]!!.jsonPrimitive.content)
        assertEquals(listOf<Action>(Action.Back), navigated)
        // The one shown message is the very clause the presenter exposes as toolbar.
        assertEquals(listOf<Clause?>(presenter.toolbar), shown)
        // The message beside the confirmation's icon.
        val text = (shown.single() as Clause.CompositeClause).clauses.filterIsInstance<Clause.TextLocalisedClause>().single()
        assertEquals("Thank you, your report is sent", RuntimeEnvironment.getApplication().getString(text.resId))
    }
}
