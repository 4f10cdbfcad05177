/*
 * Provides ServiceRatings, an AnalyticsSyncApi that passes only rating batches to the content
 * service, and idleUntil, the polling helper the detail tests share. The first test collects the
 * rate dialog view model's uiState on the main dispatcher. It checks that the button is disabled
 * with no stars and carries Rate(4) once four stars are chosen. It then clicks the button and,
 * once actionCompleted is set, checks the shown message and the stored rating. The second test
 * checks that DefaultShowRateDialogAction opens the rate dialog only when observeBilling succeeds.
 */
package app.details

import android.app.Application
import android.os.Looper
import app.banner.ui.RatingBarAdapter
import app.banner.ui.SingleButtonAdapter
import app.content.api.ContentService
import app.fenrania.common.models.account.request.RateContentRequestDto
import app.fenrania.common.models.content.ContentTypeDto
import app.fenrania.common.models.content.story.request.StoryFilterRequestDto
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import app.fenrania.mobile.feature.content_rating.ui.RateDialogContract.DialogAction
import app.fenrania.mobile.feature.content_rating.ui.RateDialogContract.UiEvent
import app.fenrania.mobile.feature.content_rating.ui.RateDialogContract.UiState
import app.fenrania.mobile.feature.content_rating.ui.RateDialogStateMapper
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Router
import app.network.testNetwork
import app.rating.request.RatingRequest
import app.text.Clause
import app.transition.Action
import app.transition.CommandBuffer
import account.domain.ContentAccess
import content.interactor.AnalyticsSyncApi
import content.kind.ContentRef
import content.kind.ContentType
import content.rating.action.DefaultShowRateDialogAction
import display.MessageDisplayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendStub
import z3.RateDialogFactory
import java.util.concurrent.TimeUnit

/** Sends ratings to the content service, as the app's marking interactor does. */
class ServiceRatings(private val service: ContentService) : AnalyticsSyncApi {
    /**
     * The type's enum name becomes a ContentTypeDto constant name by lower-casing it and
     * capitalising the first letter, e.g. STORY to "Story". valueOf throws
     * IllegalArgumentException if no constant has that name.
     */
    override suspend fun sendBatch(ratingRequest: RatingRequest) =
        service.rateContent(RateContentRequestDto(ContentTypeDto.valueOf(ratingRequest.type.name.lowercase().replaceFirstChar { it.uppercase() }), ratingRequest.id, ratingRequest.rating))
    /**
     * The remaining methods throw, so any call the tests do not expect fails at once.
     */
    override suspend fun sendItemEvent(id: String, value: String) = error("unused")
    override suspend fun sendItemAction(id: String, value: String) = error("unused")
    override suspend fun sendItemState(id: String, value: String) = error("unused")
    override suspend fun sendItemMark(id: String, value: String) = error("unused")
    override suspend fun sendFlaggedEvent(ref: ContentRef, flag: Boolean) = error("unused")
}

/**
 * Checks done before each round. Each of up to 1500 rounds runs main-looper tasks due within 20 ms
 * of fake time, then sleeps 20 ms of real time, about 1500 × 20 = 30000 ms at most, then throws
 * "timed out". The sleep lets work on other threads, such as network replies, progress between
 * rounds.
 */
fun idleUntil(done: () -> Boolean) {
    repeat(1500) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    error("timed out")
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class RateDialogTest {
    private val stub = BackendStub().start()
    /**
     * Coroutines on Dispatchers.Main run on the main looper, so they only progress while idleUntil
     * idles it; the scope is cancelled in the After method.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun stop() { scope.cancel(); stub.stop() }

    @Test
    fun `choose stars, rate is sent to the backend, dialog closes with a message`() {
        val service = testNetwork(stub).getRetrofit().create(ContentService::class.java)
        val shown = mutableListOf<Clause?>()
        val config = ShowRateDialogAction.Configuration(app.ui.R.string.rateButton, 0, null, ContentType.STORY, "s1")
        val vm = RateDialogFactory.newInstance(config, ServiceRatings(service), object : MessageDisplayer {
            override fun showText(text: Clause?) { shown += text }
        }, RateDialogStateMapper())
        var state: UiState? = null
        // state always holds the latest emission.
        scope.launch { vm.uiState.collect { state = it } }
        idleUntil { state != null }
        // A lambda, so each use reads the current state; single() requires exactly one button
        // model.
        val button = { state!!.items.filterIsInstance<SingleButtonAdapter.SingleButtonModel>().single() }
        assertFalse(button().isEnabled) // no stars yet: nothing to send

        vm.dispatch(UiEvent.RatingClick(4))
        idleUntil { state!!.items.filterIsInstance<RatingBarAdapter.Model>().single().rating == 4 }
        // The button's parcel is the action a click sends, here a rating of 4.
        assertEquals(DialogAction.Rate(4), button().parcel)
        assertTrue(button().isEnabled)

        // Dispatches the button's own parcel, as a tap on it would.
        vm.dispatch(UiEvent.ButtonClick(button().parcel as DialogAction))
        idleUntil { state!!.actionCompleted }
        assertEquals(1, shown.size)
        val story = runBlocking { service.getStories(StoryFilterRequestDto(ids = setOf("s1"))).getOrThrow() }.items.single()
        assertEquals(4, story.userRating)
    }

    @Test
    fun `rate dialog opens only when the access check lets it`() = runBlocking {
        val opened = mutableListOf<Action>()
        // The buffer is attached to a navigator that records every Action it executes.
        val buffer = CommandBuffer().apply { attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { opened += commands } }) }
        // A var captured by the gate, so reassigning it below changes what observeBilling returns.
        var access = Result.failure<Unit>(ContentAccess.AccessException())
        val gate = object : ContentAccess {
            override suspend fun checkAccess(requiresPremium: Boolean) = error("unused")
            override suspend fun observeBilling() = access
            override suspend fun purchase() = error("unused")
        }
        val action = DefaultShowRateDialogAction(Router(buffer), gate)
        val config = ShowRateDialogAction.Configuration(app.ui.R.string.rateButton, 0, null, ContentType.STORY, "s1")
        // When access is refused, execute still reports success but opens nothing.
        assertTrue(action.execute(config).isSuccess)
        assertTrue(opened.isEmpty()) // refused (not signed in): no dialog

        access = Result.success(Unit)
        action.execute(config)
        // Exactly one action was executed: a ShowDialog whose screen key is KEY_RATE_DIALOG.
        assertEquals("KEY_RATE_DIALOG", (opened.single() as Action.ShowDialog).screen.key)
    }
}
