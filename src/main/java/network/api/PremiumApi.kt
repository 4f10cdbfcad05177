/*
 * Retrofit endpoint that fetches the premium offer's info as a Result.
 */
package network.api

import app.fenrania.common.models.premium.info.PremiumInfoDto



import retrofit2.http.GET

interface PremiumApi {
    @GET("common/premium/info")
    suspend fun getPremiumInfo(): Result<PremiumInfoDto>
}
