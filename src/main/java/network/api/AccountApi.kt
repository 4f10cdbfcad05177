/*
 * Declares the account endpoints as a Retrofit interface: reading the account, its whole, player
 * or reader settings and its subscriptions, updating settings with a request body, and deleting
 * the account. Each call suspends and yields a Result, and the paths are relative, so they resolve
 * against the base URL of the Retrofit instance.
 */
package network.api

import app.fenrania.common.models.account.request.AccountSettingsUpdateRequestDto
import app.fenrania.common.models.account.request.NotificationsChannelUpdateRequestDto
import app.fenrania.common.models.settings.player.PlayerPremiumSettingsDto
import app.fenrania.common.models.settings.player.request.PlayerPremiumSettingsUpdateRequestDto
import app.fenrania.common.models.settings.reader.ReaderPremiumSettingsDto
import app.fenrania.common.models.settings.reader.request.ReaderPremiumSettingsUpdateRequestDto

import account.dto.AccountCoerceDto
import account.dto.AccountSettingsCoerceDto
import account.dto.SubscriptionsResponseCoerceDto



import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT

interface AccountApi {
    @GET("account")
    suspend fun getAccount(): Result<AccountCoerceDto>

    /**
     * Deletion uses its own path rather than a DELETE on "account", sends no body, and yields Unit
     * on success.
     */
    @DELETE("account/delete")
    suspend fun deleteAccount(): Result<Unit>

    /**
     * Player and reader settings each have a separate update path and request type.
     */
    @PUT("account/settings/player/update")
    suspend fun updatePlayerSettings(@Body playerPremiumSettingsUpdateRequestDto: PlayerPremiumSettingsUpdateRequestDto): Result<Unit>

    @PUT("account/settings/reader/update")
    suspend fun updateReaderSettings(@Body readerPremiumSettingsUpdateRequestDto: ReaderPremiumSettingsUpdateRequestDto): Result<Unit>

    /**
     * Reads all settings at once, unlike the player-only and reader-only reads below.
     */
    @GET("account/settings")
    suspend fun getAccountSettings(): Result<AccountSettingsCoerceDto>

    @GET("account/settings/player")
    suspend fun getPlayerSettings(): Result<PlayerPremiumSettingsDto>

    @GET("account/settings/reader")
    suspend fun getReaderSettings(): Result<ReaderPremiumSettingsDto>

    /**
     * Subscriptions sit outside the account path prefix.
     */
    @GET("subscriptions/get")
    suspend fun getSubscriptions(): Result<SubscriptionsResponseCoerceDto>

    @PUT("account/settings/update")
    suspend fun updateAccountSettings(@Body accountSettingsUpdateRequestDto: AccountSettingsUpdateRequestDto): Result<Unit>

    /**
     * Notification channel changes go to their own path, not through the general settings update
     * above.
     */
    @PUT("account/settings/notifications/update")
    suspend fun updateNotificationSettings(@Body notificationsChannelUpdateRequestDto: NotificationsChannelUpdateRequestDto): Result<Unit>
}
