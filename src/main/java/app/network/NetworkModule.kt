/*
 * Builds the networking objects: a Retrofit whose calls go to a lazily resolved OkHttpClient, an
 * AuthService created from it, two OkHttpClient setups that differ in auth handling and timeouts,
 * a body-level logging interceptor, and the private SharedPreferences file for auth tokens.
 * Because clients arrive as dagger Lazy, building a Retrofit does not build its client.
 */
package app.network

import android.content.Context
import android.content.SharedPreferences
import app.dns.FallbackDnsResolver
import auth2.AuthService
import calladapter.CallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Lazy as LazyProvider
import events.NetworkEventListener
import kotlinx.serialization.json.Json
import logging.Logger
import network2.NetworkConfiguration
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.create
import java.util.concurrent.TimeUnit

internal interface NetworkModule {

	companion object providers {

		fun createRetrofit(
			json: Json,
			networkConfiguration: NetworkConfiguration,
			okHttpClient: LazyProvider<OkHttpClient>
		): Retrofit {
			return Retrofit.Builder()
				.baseUrl(networkConfiguration.baseUrl())
				// логирует ошибки, перехваченные адаптером вызовов
				.addCallAdapterFactory(CallAdapterFactory { error ->
					Logger.tag("ExampleAppCatchingCall")
						.log("Catching call error: ${error.message}")
				})
				.addConverterFactory(
					json.asConverterFactory("application/json".toMediaType())
				)
				.callFactory {
					// The client is resolved on each call, so the Retrofit can exist before the
					// OkHttpClient does; Lazy hands back the same instance every time.
					okHttpClient.get().newCall(it)
				}
				.build()
		}

		fun createAuthService(retrofit: Retrofit): AuthService {
			return retrofit.create()
		}

		/**
		 * Same header interceptors as createNetworkClient, but with no auth interceptor,
		 * authenticator, event listener, custom DNS or explicit timeouts.
		 */
		fun createNoAuthClient(
			networkInterceptor: Interceptor,
			userAgentHeadersInterceptor: Interceptor,
			userInfoHeadersInterceptor: Interceptor
		): OkHttpClient {
			return OkHttpClient.Builder()
				.addNetworkInterceptor(networkInterceptor)
				.addInterceptor(userAgentHeadersInterceptor)
				.addInterceptor(userInfoHeadersInterceptor)
				.build()
		}

		// копия Retrofit, выполняющая запросы через переданный клиент
		fun createRetrofitWithClient(
			retrofit: Retrofit,
			client: LazyProvider<OkHttpClient>
		): Retrofit {
			// newBuilder keeps the base URL, converters and call adapters of the given Retrofit
			// and only replaces the call factory.
			return retrofit.newBuilder()
				.callFactory {
					client.get().newCall(it)
				}
				.build()
		}

		fun createLoggingInterceptor(): Interceptor {
			return HttpLoggingInterceptor { Logger.log(it) }.apply {
				level = HttpLoggingInterceptor.Level.BODY
				// BODY logs full request and response bodies, and the Authorization header value
				// is masked in that output.
				redactHeader("Authorization")
			}
		}

		fun createNetworkClient(
			networkInterceptor: Interceptor,
			userAgentHeadersInterceptor: Interceptor,
			userInfoHeadersInterceptor: Interceptor,
			authInterceptor: Interceptor,
			authenticator: Authenticator
		): OkHttpClient {
			return OkHttpClient.Builder().apply {
				connectTimeout(30, TimeUnit.SECONDS)
				writeTimeout(30, TimeUnit.SECONDS)
				readTimeout(30, TimeUnit.SECONDS)
				// The network interceptor runs at the connection level, while application
				// interceptors run in the order added, so the auth interceptor comes after both
				// header interceptors.
				addNetworkInterceptor(networkInterceptor)
				addInterceptor(userAgentHeadersInterceptor)
				addInterceptor(userInfoHeadersInterceptor)
				addInterceptor(authInterceptor)
				this.authenticator(authenticator)
				eventListener(NetworkEventListener())
				dns(FallbackDnsResolver())
			}.build()
		}

		fun provideSharedPreferences(context: Context): SharedPreferences {
			return context.getSharedPreferences(
				"${context.packageName}.auth.tokens.storage",
				Context.MODE_PRIVATE
			)
		}
	}
}
