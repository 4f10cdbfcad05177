package analytics2;

import app.fenrania.common.models.analytics.content.AnalyticsContentViewRequestDto;
import app.fenrania.common.models.analytics.meta.AnalyticsMetaClickRequestDto;

import kotlin.Unit;
import kotlin.Result;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsApi {
    /**
     * Suspending call: the continuation receives the wrapped response, whose body type carries no
     * payload.
     */
    @POST("common/analytics/content/view")
    Object postContentView(@Body AnalyticsContentViewRequestDto request, Continuation<? super Result<Unit>> resume);

    /**
     * Same contract as postContentView, sent to the meta click path.
     */
    @POST("common/analytics/meta/click")
    Object postMetaClick(@Body AnalyticsMetaClickRequestDto request, Continuation<? super Result<Unit>> resume);
}
