/*
 * Exposes the network component's Retrofit, token storage, error stream and network configuration.
 */
package network2

import auth.ErrorStream
import retrofit2.Retrofit

interface Downloader2 {
    fun getRetrofit(): Retrofit
    fun getAuthTokensStorage(): AuthTokensStorage
    fun getErrorStream(): ErrorStream
    fun getNetworkConfiguration(): NetworkConfiguration
}
