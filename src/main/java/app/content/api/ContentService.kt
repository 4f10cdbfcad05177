/*
 * Retrofit interface of the content backend. Each method posts a request DTO to one path, except
 * getContentMeta, which sends its type as a query parameter on a GET. The paths have no leading
 * slash, so Retrofit resolves them against the base URL's own path. Every method but getTrackFile
 * suspends and returns a Result, which callers such as StoryRepository unwrap with getOrThrow,
 * turning a failed call into an exception.
 */
package app.content.api

import app.fenrania.common.models.account.request.MarkContentRequestDto
import app.fenrania.common.models.account.request.MarkTrackRequestDto
import app.fenrania.common.models.account.request.RateContentRequestDto
import app.fenrania.common.models.contact.request.ContentFeedbackRequestDto
import app.fenrania.common.models.content.author.request.AuthorFilterRequestDto
import app.fenrania.common.models.content.author.response.ContentResponseAuthorDto
import app.fenrania.common.models.content.category.request.CategoryFilterRequestDto
import app.fenrania.common.models.content.category.response.ContentResponseCategoryDto
import app.fenrania.common.models.content.contentcollection.request.ContentCollectionFilterRequestDto
import app.fenrania.common.models.content.contentcollection.response.ContentResponseContentCollectionDto
import app.fenrania.common.models.content.disabled.DisabledContentItemsDto
import app.fenrania.common.models.content.legal.ContentLegalInfoDto
import app.fenrania.common.models.content.legal.request.ContentLegalInfoRequestDto
import app.fenrania.common.models.content.response.ContentResponseMetaDto
import app.fenrania.common.models.content.response.CountResponseDto
import app.fenrania.common.models.content.search.request.ContentSearchRequestDto
import app.fenrania.common.models.content.search.response.ContentSearchResponseDto
import app.fenrania.common.models.content.story.request.StoryFilterRequestDto
import app.fenrania.common.models.content.story.response.ContentResponseStoryDto
import app.fenrania.common.models.content.story.response.StoryCountPreviewResponseDto
import app.fenrania.common.models.content.track.request.StoryTracksFilterRequestDto
import app.fenrania.common.models.content.track.request.TrackFileRequestDto
import app.fenrania.common.models.content.track.response.StoryTracksResponseDto
import app.fenrania.common.models.content.track.response.TrackFileResponseDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ContentService {
    @POST("content/authors")
    suspend fun fetchAuthors(@Body request: AuthorFilterRequestDto): Result<ContentResponseAuthorDto>

    @POST("content/categories")
    suspend fun fetchCategories(@Body request: CategoryFilterRequestDto): Result<ContentResponseCategoryDto>

    @POST("content/collections")
    suspend fun getCollections(@Body request: ContentCollectionFilterRequestDto): Result<ContentResponseContentCollectionDto>

    @POST("content/stories")
    suspend fun getStories(@Body request: StoryFilterRequestDto): Result<ContentResponseStoryDto>

    /**
     * Takes the same filter DTO as getStories; StoryRepository wraps the returned count in a
     * FilterCount and fetches it again on every collection.
     */
    @POST("content/stories/count")
    suspend fun getStoriesCount(@Body request: StoryFilterRequestDto): Result<CountResponseDto>

    /**
     * StoryRepository calls this with the filter built from an empty StoryFilterRequest, so the
     * preview covers all stories.
     */
    @POST("content/stories/count/preview")
    suspend fun getStoryCountPreview(@Body request: StoryFilterRequestDto): Result<StoryCountPreviewResponseDto>

    /**
     * The request nests one filter per kind: SearchRepository sets the same count on authors,
     * categories and collections, and pages only the stories.
     */
    @POST("content/search")
    suspend fun search(@Body request: ContentSearchRequestDto): Result<ContentSearchResponseDto>

    @GET("content/meta")
    suspend fun getContentMeta(@Query("type") type: String): Result<ContentResponseMetaDto>

    @POST("content/legal")
    suspend fun getContentLegalInfo(@Body request: ContentLegalInfoRequestDto): Result<ContentLegalInfoDto>

    @POST("content/tracks")
    suspend fun getStoryTracks(@Body request: StoryTracksFilterRequestDto): Result<StoryTracksResponseDto>

    /**
     * Returns a Call instead of suspending, so the caller picks execute or enqueue and reads HTTP
     * failures from the Response rather than from a Result.
     */
    @POST("content/tracks/file")
    fun getTrackFile(@Body request: TrackFileRequestDto): Call<TrackFileResponseDto>

    /**
     * A Result of Unit carries only success or failure, so the account and contact calls give the
     * caller no data back.
     */
    @POST("account/mark/track")
    suspend fun markTrack(@Body request: MarkTrackRequestDto): Result<Unit>

    @POST("account/mark/content")
    suspend fun markContent(@Body request: MarkContentRequestDto): Result<Unit>

    @POST("account/rate")
    suspend fun rateContent(@Body request: RateContentRequestDto): Result<Unit>

    @POST("contact/feedback")
    suspend fun sendUserFeedback(@Body request: ContentFeedbackRequestDto): Result<Unit>

    /**
     * The reply has the same DTO type as the request.
     */
    @POST("content/disabled")
    suspend fun checkDisabledContent(@Body request: DisabledContentItemsDto): Result<DisabledContentItemsDto>
}
