package analytics2;

import app.fenrania.common.models.analytics.content.AnalyticsContentViewRequestDto;
import app.fenrania.common.models.analytics.meta.AnalyticsMetaClickRequestDto;

import ij.i0_2;
import ij.s_2;

import coroutine.core.d_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsApi {
    /**
     * Suspending call: the continuation receives the wrapped response, whose body type carries no
     * payload.
     */
    @POST("common/analytics/content/view")
    Object postContentView(@Body AnalyticsContentViewRequestDto request, d_2<? super s_2<i0_2>> resume);

    /**
     * Same contract as postContentView, sent to the meta click path.
     */
    @POST("common/analytics/meta/click")
    Object postMetaClick(@Body AnalyticsMetaClickRequestDto request, d_2<? super s_2<i0_2>> resume);
}
