/*
 * Calls ContentService through Retrofit against BackendStub and checks the stub's answers for
 * story paging, counts, search, content meta, marks, tracks, disabled content and feedback. A
 * second test delays the calling thread so that the answer arrives before the suspend call has
 * suspended, and checks that the result is still delivered.
 */
package app.content.api

import android.app.Application
import app.fenrania.common.models.account.request.MarkContentActionDto
import app.fenrania.common.models.account.request.MarkContentListDto
import app.fenrania.common.models.account.request.MarkContentRequestDto
import app.fenrania.common.models.content.ContentSortTypeDto
import app.fenrania.common.models.content.ContentTypeDto
import app.fenrania.common.models.content.TrackTypeDto
import app.fenrania.common.models.content.disabled.DisabledContentItemsDto
import app.fenrania.common.models.content.search.request.ContentSearchRequestDto
import app.fenrania.common.models.content.story.request.StoryFilterRequestDto
import app.fenrania.common.models.content.story.request.StoryFilterTypeDto
import app.fenrania.common.models.content.story.request.StorySortPairDto
import app.fenrania.common.models.content.story.request.StorySortParamDto
import app.fenrania.common.models.content.track.request.StoryTracksFilterRequestDto
import app.fenrania.common.models.content.track.request.TrackFileRequestDto
import app.network.testNetwork
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentServiceTest {
    private val stub = BackendStub().start()

    @After
    fun stop() = stub.stop()

    @Test
    fun `stories filter, sort and page, search, marks, tracks and HLS audio, premium refused`() = runBlocking {
        val service = testNetwork(stub).getRetrofit().create(ContentService::class.java)
        // Page size 1 with newest first on category c1 gives s2 on page 0 and s1 on page 1.
        val newestFirst = StoryFilterRequestDto(categories = setOf("c1"), sort = StorySortPairDto(StorySortParamDto.Date, ContentSortTypeDto.Desc), size = 1)
        assertEquals(listOf("s2"), service.getStories(newestFirst).getOrThrow().items.map { it.id })
        assertEquals(listOf("s1"), service.getStories(newestFirst.copy(page = 1)).getOrThrow().items.map { it.id })
        // Without a size the count covers the whole category: 2 stories.
        assertEquals(2, service.getStoriesCount(newestFirst.copy(size = null)).getOrThrow().count)
        assertEquals(1, service.getStoryCountPreview(StoryFilterRequestDto()).getOrThrow().storiesWithVideo)
        assertEquals(listOf("s4"), service.search(ContentSearchRequestDto("forest")).getOrThrow().stories.map { it.id })
        assertEquals(content.meta.badge.PromoBadge, service.getContentMeta("story").getOrThrow().items!!.single().badge)

        // The favorite mark is stored by the stub, so a favorites filter made afterwards returns
        // s3.
        service.markContent(MarkContentRequestDto(ContentTypeDto.Story, "s3", MarkContentListDto.Favorite, MarkContentActionDto.Add)).getOrThrow()
        val favorites = StoryFilterRequestDto(types = setOf(StoryFilterTypeDto.Favorite))
        assertEquals(listOf("s3"), service.getStories(favorites).getOrThrow().items.map { it.id })

        val track = service.getStoryTracks(StoryTracksFilterRequestDto("s1")).getOrThrow().tracksAudio.single()
        val url = service.getTrackFile(TrackFileRequestDto(track.id, TrackTypeDto.Audio)).execute().body()!!.url
        // The track file URL is fetched with a plain OkHttp client, outside Retrofit, and must
        // hold an HLS playlist that lists segment 29.
        val playlist = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        assertTrue(playlist.startsWith("#EXTM3U") && playlist.contains("seg29.mp3"))
        // Story s4's track is refused with HTTP 403.
        assertEquals(403, service.getTrackFile(TrackFileRequestDto("ta-s4", TrackTypeDto.Audio)).execute().code())

        // Of the collections k1 and k9 sent, only k9 comes back as disabled.
        val disabled = content.marking.DefaultContentInteractor(service).fetchDisabledContent(DisabledContentItemsDto(listOf("s1"), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), listOf("k1", "k9"))).getOrThrow()
        assertEquals(listOf("k9"), disabled.contentCollections)

        val report = feedback.UserFeedback(content.kind.ContentRef("s1", content.kind.ContentType.STORY), "t2", "me@example.org", "Audio stops")
        content.marking.DefaultReportInteractor(service).postProgress(report).getOrThrow()
        // The stored message is a JSON string, so its surrounding quotes are trimmed before the
        // comparison.
        assertEquals("Audio stops", stub.feedback.single()["message"]!!.toString().trim('"'))
    }

    @Test
    fun `an answer that comes before its call suspends is still taken as a Result`() = runBlocking {
        val app = testNetwork(stub).getRetrofit()
        // The calling thread stalls after handing the request on, so the stand-in answers before the call suspends.
        val late = app.newBuilder().callFactory { request ->
            app.callFactory().newCall(request).let { call ->
                object : okhttp3.Call by call {
                    // enqueue hands the call on first and only then sleeps 300 ms, which lets the
                    // response arrive before the caller suspends.
                    override fun enqueue(responseCallback: okhttp3.Callback) = call.enqueue(responseCallback).also { Thread.sleep(300) }
                }
            }
        }.build()
        assertEquals(content.meta.badge.PromoBadge, late.create(ContentService::class.java).getContentMeta("story").getOrThrow().items!!.single().badge)
    }
}
