/*
 * Retrofit builds an implementation from the interface's annotations. The companion lets callers
 * write ApiServiceProvider2.createService(retrofit).
 */
package app.network.service

import api.ApiService as NetworkApi
import retrofit2.Retrofit

/**
 * Модуль, создающий [NetworkApi] через Retrofit.
 */
interface ApiServiceProvider2 {

    companion object ApiServiceFactory {
        fun createService(retrofit: Retrofit): NetworkApi {
            return retrofit.create(NetworkApi::class.java)
        }
    }
}
