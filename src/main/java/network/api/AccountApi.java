package network.api;

import app.fenrania.common.models.account.request.AccountSettingsUpdateRequestDto;
import app.fenrania.common.models.account.request.NotificationsChannelUpdateRequestDto;
import app.fenrania.common.models.settings.player.PlayerPremiumSettingsDto;
import app.fenrania.common.models.settings.player.request.PlayerPremiumSettingsUpdateRequestDto;
import app.fenrania.common.models.settings.reader.ReaderPremiumSettingsDto;
import app.fenrania.common.models.settings.reader.request.ReaderPremiumSettingsUpdateRequestDto;

import account.dto.AccountCoerceDto;
import account.dto.AccountSettingsCoerceDto;
import account.dto.SubscriptionsResponseCoerceDto;

import ij.i0_2;
import ij.s_2;

import coroutine.core.d_2;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;

/**
 * Account endpoints; each method takes a continuation and returns its result through it, wrapped
 * in s_2.
 */
public interface AccountApi {
    @GET("account")
    Object getAccount(d_2<? super s_2<AccountCoerceDto>> $completion);

    /**
     * Empty body type i0_2 means only the response status matters.
     */
    @DELETE("account/delete")
    Object deleteAccount(d_2<? super s_2<i0_2>> $completion);

    /**
     * Update endpoints use PUT with the DTO as the JSON request body and reply with an empty body.
     */
    @PUT("account/settings/player/update")
    Object updatePlayerSettings(@Body PlayerPremiumSettingsUpdateRequestDto playerPremiumSettingsUpdateRequestDto, d_2<? super s_2<i0_2>> $completion);

    @PUT("account/settings/reader/update")
    Object updateReaderSettings(@Body ReaderPremiumSettingsUpdateRequestDto readerPremiumSettingsUpdateRequestDto, d_2<? super s_2<i0_2>> $completion);

    @GET("account/settings")
    Object getAccountSettings(d_2<? super s_2<AccountSettingsCoerceDto>> $completion);

    @GET("account/settings/player")
    Object getPlayerSettings(d_2<? super s_2<PlayerPremiumSettingsDto>> $completion);

    @GET("account/settings/reader")
    Object getReaderSettings(d_2<? super s_2<ReaderPremiumSettingsDto>> $completion);

    /**
     * Path sits outside the account prefix, unlike the other endpoints here.
     */
    @GET("subscriptions/get")
    Object getSubscriptions(d_2<? super s_2<SubscriptionsResponseCoerceDto>> $completion);

    /**
     * General settings; player, reader and notification settings have their own update paths.
     */
    @PUT("account/settings/update")
    Object updateAccountSettings(@Body AccountSettingsUpdateRequestDto accountSettingsUpdateRequestDto, d_2<? super s_2<i0_2>> $completion);

    @PUT("account/settings/notifications/update")
    Object updateNotificationSettings(@Body NotificationsChannelUpdateRequestDto notificationsChannelUpdateRequestDto, d_2<? super s_2<i0_2>> $completion);
}
