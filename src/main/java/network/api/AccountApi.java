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

import kotlin.Unit;
import kotlin.Result;

import kotlin.coroutines.Continuation;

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
    Object getAccount(Continuation<? super Result<AccountCoerceDto>> $completion);

    /**
     * Empty body type i0_2 means only the response status matters.
     */
    @DELETE("account/delete")
    Object deleteAccount(Continuation<? super Result<Unit>> $completion);

    /**
     * Update endpoints use PUT with the DTO as the JSON request body and reply with an empty body.
     */
    @PUT("account/settings/player/update")
    Object updatePlayerSettings(@Body PlayerPremiumSettingsUpdateRequestDto playerPremiumSettingsUpdateRequestDto, Continuation<? super Result<Unit>> $completion);

    @PUT("account/settings/reader/update")
    Object updateReaderSettings(@Body ReaderPremiumSettingsUpdateRequestDto readerPremiumSettingsUpdateRequestDto, Continuation<? super Result<Unit>> $completion);

    @GET("account/settings")
    Object getAccountSettings(Continuation<? super Result<AccountSettingsCoerceDto>> $completion);

    @GET("account/settings/player")
    Object getPlayerSettings(Continuation<? super Result<PlayerPremiumSettingsDto>> $completion);

    @GET("account/settings/reader")
    Object getReaderSettings(Continuation<? super Result<ReaderPremiumSettingsDto>> $completion);

    /**
     * Path sits outside the account prefix, unlike the other endpoints here.
     */
    @GET("subscriptions/get")
    Object getSubscriptions(Continuation<? super Result<SubscriptionsResponseCoerceDto>> $completion);

    /**
     * General settings; player, reader and notification settings have their own update paths.
     */
    @PUT("account/settings/update")
    Object updateAccountSettings(@Body AccountSettingsUpdateRequestDto accountSettingsUpdateRequestDto, Continuation<? super Result<Unit>> $completion);

    @PUT("account/settings/notifications/update")
    Object updateNotificationSettings(@Body NotificationsChannelUpdateRequestDto notificationsChannelUpdateRequestDto, Continuation<? super Result<Unit>> $completion);
}
