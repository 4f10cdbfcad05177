/*
 * Converts domain subscription values back into their DTO form, the reverse of the mappings in
 * SubscriptionMapper. Each enum is translated case by case through an exhaustive when, so adding a
 * constant on either side fails to compile until both directions are updated. toDto builds one
 * SubscriptionCoerceDto from these pieces, and toDtoList wraps a list of them in the response DTO.
 */
package app.fenrania.mapping

import app.fenrania.common.models.subscriptions.SubscriptionCancelReasonDto
import app.fenrania.common.models.subscriptions.SubscriptionPlatformDto
import app.fenrania.common.models.subscriptions.SubscriptionStatusDto
import app.fenrania.common.models.subscriptions.SubscriptionTypeDto
import account.dto.SubscriptionCoerceDto
import account.dto.SubscriptionsResponseCoerceDto
import app.subscription.CancellationReason
import app.subscription.Platform
import app.subscription.SubscriptionStatus
import app.subscription.SubscriptionType
import app.subscription.UserSubscription

/**
 * Only the constant names differ: the DTO side drops the underscores, so PAYMENT_FAILURE becomes
 * PAYMENTFAILURE.
 */
fun CancellationReason.toCancelReasonDto() = when (this) {
    CancellationReason.PAYMENT_FAILURE -> SubscriptionCancelReasonDto.PAYMENTFAILURE
    CancellationReason.CANCEL_MANUAL -> SubscriptionCancelReasonDto.CANCELMANUAL
    CancellationReason.CANCEL_MANUAL_REFUND -> SubscriptionCancelReasonDto.CANCELMANUALREFUND
    CancellationReason.PROMOTION_END -> SubscriptionCancelReasonDto.PROMOTIONEND
    CancellationReason.OTHER -> SubscriptionCancelReasonDto.OTHER
}

fun Platform.toPlatformDto(): SubscriptionPlatformDto {
    return when (this) {
        Platform.GOOGLE -> SubscriptionPlatformDto.GOOGLE
        Platform.APPLE -> SubscriptionPlatformDto.APPLE
        Platform.DIRECT -> SubscriptionPlatformDto.DIRECT
        Platform.OTHER -> SubscriptionPlatformDto.OTHER
    }
}

fun SubscriptionStatus.toStatusDto(): SubscriptionStatusDto {
    return when (this) {
        SubscriptionStatus.ACTIVE -> SubscriptionStatusDto.ACTIVE
        SubscriptionStatus.CANCELLED -> SubscriptionStatusDto.CANCELLED
        SubscriptionStatus.OTHER -> SubscriptionStatusDto.OTHER
    }
}

fun SubscriptionType.toTypeDto(): SubscriptionTypeDto {
    return when (this) {
        SubscriptionType.PAID -> SubscriptionTypeDto.PAID
        SubscriptionType.PROMOTIONAL -> SubscriptionTypeDto.PROMOTIONAL
        SubscriptionType.OTHER -> SubscriptionTypeDto.OTHER
    }
}

fun UserSubscription.toDto() = SubscriptionCoerceDto(
    id = id,
    type = type.toTypeDto(),
    platform = platform.toPlatformDto(),
    status = status.toStatusDto(),
    checkpointDate = checkpointDate,
    cancelPending = cancelPending,
    levels = subscriptionLevels.map { it.id },
    cancelReason = cancellationReason?.toCancelReasonDto()
)

/**
 * Order is kept; an empty list gives a response whose item list is empty.
 */
fun List<UserSubscription>.toDtoList() = SubscriptionsResponseCoerceDto(map { it.toDto() })
