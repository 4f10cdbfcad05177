/*
 * Builds the analytics API client from an already configured Retrofit instance.
 */
package api.service

import analytics2.AnalyticsApi
import retrofit2.Retrofit

interface RetrofitServiceModule {

    companion object {
        fun createService(retrofit: Retrofit): AnalyticsApi {
            return retrofit.create(AnalyticsApi::class.java)
        }
    }
}
