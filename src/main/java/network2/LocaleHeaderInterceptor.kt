/*
 * Adds the device's primary locale to each outgoing request as three custom headers, and still
 * sends the request if the locale cannot be read.
 */
package network2

import android.content.Context
import android.os.Build
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds locale-related headers to requests.
 */
class LocaleHeaderInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        
        try {
            // From API 24 the first entry of the locale list is used; older versions read the
            // single deprecated locale field.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                context.resources.configuration.locale
            }
            
            request.header("X-FenraNia-User-Locale", locale.toLanguageTag())
            // isO3Language and isO3Country can throw MissingResourceException; the catch logs it,
            // and headers set before the failure stay on the request.
            request.header("X-FenraNia-User-LanguageCode", locale.isO3Language)
            request.header("X-FenraNia-User-CountryCode", locale.isO3Country)
        } catch (error: Throwable) {
            Logger.log(error, "Failed to get user locale")
        }
        
        return chain.proceed(request.build())
    }
}
