package network.api;

import app.fenrania.common.models.premium.info.PremiumInfoDto;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

/**
 * Read-only premium info from a shared path, not tied to an account.
 */
public interface PremiumApi {
    @GET("common/premium/info")
    Object getPremiumInfo(Continuation<? super Result<PremiumInfoDto>> $completion);
}
