/*
 * Creates the ContentService API proxy from whatever Retrofit instance the caller passes in.
 */
package app.content.di2

import app.content.api.ContentService
import retrofit2.Retrofit

class ApiServiceModule {

    fun createApi(retrofit: Retrofit): ContentService {
        return retrofit.create(ContentService::class.java)
    }
}
