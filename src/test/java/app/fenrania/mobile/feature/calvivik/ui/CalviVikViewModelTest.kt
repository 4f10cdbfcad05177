/*
 * Checks that the CalviVik view model, built over a content graph that talks to a BackendStub,
 * lists only story s1, whose track has a saved completed download. Stories for author a1 are
 * fetched and one download record is saved before the view model is built. Then its uiState is
 * collected on the main dispatcher until the list is not empty, and the listIds of the SizedModel
 * items are compared with s1.
 */
package app.fenrania.mobile.feature.calvivik.ui

import app.network.onlineTracker
import android.app.Application
import app.banner.ui.SizedAdapter
import app.content.di2.DaggerContentDataComponent
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.feature5.Processor
import app.navigation.fragment.Router
import app.network.testNetwork
import app.story.model.StoryFilterRequest
import app.transition.CommandBuffer
import download.model.DownloadState
import download.model.TrackDownloadInfo
import download.model.TrackId
import factories.ContentSectionLoadingMapper
import factories.ListItemFactory
import factories.StatusItemMapper
import itemsource.PlayStateObservable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import spacing.BoxFactory
import stub.backend.BackendStub
import user.identity.IdentityComponents

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class CalviVikViewModelTest {
    @Test
    fun `the downloads screen lists only the stories with a downloaded track`() {
        val stub = BackendStub().start()
        val context = RuntimeEnvironment.getApplication()
        val online = onlineTracker()
        val content = DaggerContentDataComponent.factory()
            .create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        // The result is thrown away; the call is made only for its effect on the repository,
        // before the view model reads from it.
        runBlocking { content.storyRepository.getStoriesFor(StoryFilterRequest(authors = setOf("a1"))) }
        // The record ties track t1 to story s1 with state Completed; runBlocking returns only
        // after the save has finished on the IO dispatcher.
        runBlocking(Dispatchers.IO) { content.downloadStateSource.save(TrackDownloadInfo(TrackId("t1"), "work-t1", DownloadState.Completed, "s1")) }

        val presenter = CalviVikPresenter(ListItemFactory(), BoxFactory(), StatusItemMapper(), ContentSectionLoadingMapper(BoxFactory()))
        // A Processor that ignores all three arguments and a play state flow that emits one null
        // keep playback out of this test.
        val noPlayer = Processor { _, _, _ -> }
        val nothingPlaying = object : PlayStateObservable { override fun observePlayState() = flowOf(null) }
        val vm = CalviVikViewModel(presenter, content.storyRepository, Router(CommandBuffer()), noPlayer, nothingPlaying)
        val scope = CoroutineScope(Dispatchers.Main)
        var shown: List<String> = emptyList()
        scope.launch { vm.uiState.collect { ui -> shown = ui.items.filterIsInstance<SizedAdapter.SizedModel>().map { it.listId } } }
        // shown is overwritten on every emission, so the wait ends at the first state that has any
        // SizedModel items.
        idleUntil { shown.isNotEmpty() }
        // Collection is cancelled before the assertion, so later states no longer change shown.
        scope.cancel()
        stub.stop()
        assertEquals(listOf("s1"), shown)
    }
}
