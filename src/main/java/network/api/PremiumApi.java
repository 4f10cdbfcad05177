package network.api;

import app.fenrania.common.models.premium.info.PremiumInfoDto;

import ij.s_2;

import coroutine.core.d_2;

import retrofit2.http.GET;

/**
 * Read-only premium info from a shared path, not tied to an account.
 */
public interface PremiumApi {
    @GET("common/premium/info")
    Object getPremiumInfo(d_2<? super s_2<PremiumInfoDto>> $completion);
}
