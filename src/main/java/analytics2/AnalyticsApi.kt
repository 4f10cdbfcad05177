/*
 * Retrofit endpoints that post content-view and meta-click analytics events, each sending its
 * request DTO as the body.
 */
package analytics2

import app.fenrania.common.models.analytics.content.AnalyticsContentViewRequestDto
import app.fenrania.common.models.analytics.meta.AnalyticsMetaClickRequestDto



import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApi {
    /**
     * Both calls return Result, so a failed post comes back as a value and is not thrown.
     */
    @POST("common/analytics/content/view")
    suspend fun postContentView(@Body request: AnalyticsContentViewRequestDto): Result<Unit>

    @POST("common/analytics/meta/click")
    suspend fun postMetaClick(@Body request: AnalyticsMetaClickRequestDto): Result<Unit>
}
