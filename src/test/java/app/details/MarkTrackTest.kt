/*
 * Runs DefaultMarkTrackAction against the stub backend using the content component's
 * analyticsSyncApi and storyRepository. It uses an access gate whose observeBilling always
 * succeeds. Story s1's primary audio is marked listened, marked again, then unmarked, and the
 * final Result of each action must be Completed. Between steps the listened flag is read back
 * either through an id-filtered request or from all stored stories.
 */
package app.details

import app.network.onlineTracker
import account.domain.ContentAccess
import android.app.Application
import app.common.result.Result
import app.content.di2.DaggerContentDataComponent
import app.network.testNetwork
import app.story.model.StoryFilterRequest
import content.rating.action.DefaultMarkTrackAction
import content.rating.mark.MarkTrackAction.MarkType
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub
import user.identity.IdentityComponents

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkTrackTest {
    @Test
    fun `marking a story's audio as listened reaches the backend, marking again keeps it, unmarking takes it back`() = runBlocking {
        val stub = BackendStub().start()
        val context = RuntimeEnvironment.getApplication()
        val online = onlineTracker()
        val content = DaggerContentDataComponent.factory()
            .create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        // Only observeBilling is implemented; checkAccess or purchase would throw and fail the
        // test.
        val gate = object : ContentAccess {
            override suspend fun checkAccess(showPopups: Boolean) = error("unused")
            override suspend fun observeBilling() = kotlin.Result.success(Unit)
            override suspend fun purchase() = error("unused")
        }
        val action = DefaultMarkTrackAction(gate, content.analyticsSyncApi, content.storyRepository)
        // Reads the flag through an id-filtered query. The `!!` fails if s1 has no effective
        // primary audio track.
        suspend fun listened() = content.storyRepository.getStoriesFor(StoryFilterRequest(ids = setOf("s1"))).single().effectiveTrackPrimaryAudio!!.isListened
        // Reads the flag from the full story list instead of a filtered request, picking s1 by id.
        suspend fun stored() = content.storyRepository.getAllStories().single { it.id == "s1" }.effectiveTrackPrimaryAudio!!.isListened

        // last() collects the whole flow and keeps only its final emission.
        assertTrue(action.doAction("s1", MarkType.MARK).last() is Result.Completed)
        assertTrue(listened())
        assertTrue(action.doAction("s1", MarkType.MARK).last() is Result.Completed) // marked again, the device keeps it marked
        assertTrue(stored())
        assertTrue(action.doAction("s1", MarkType.UNMARK).last() is Result.Completed)
        assertFalse(listened())
        stub.stop()
    }
}
