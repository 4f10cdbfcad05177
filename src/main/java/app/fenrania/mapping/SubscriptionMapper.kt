package app.fenrania.mapping

import app.fenrania.common.models.subscriptions.SubscriptionCancelReasonDto
import app.fenrania.common.models.subscriptions.SubscriptionPlatformDto
import app.fenrania.common.models.subscriptions.SubscriptionStatusDto
import app.fenrania.common.models.subscriptions.SubscriptionTypeDto
import account.dto.SubscriptionCoerceDto
import account.dto.SubscriptionsResponseCoerceDto
import app.subscription.CancellationReason
import app.subscription.Platform
import app.subscription.SubscriptionLevel
import app.subscription.SubscriptionStatus
import app.subscription.SubscriptionType
import app.subscription.UserSubscription

fun SubscriptionsResponseCoerceDto.toDomainList(): List<UserSubscription> {
    // Keeps the order of items; an empty response gives an empty list.
    return items.map(SubscriptionCoerceDto::toDomain)
}

fun SubscriptionCoerceDto.toDomain(): UserSubscription {
    return UserSubscription(
        id = id,
        subscriptionLevels = levels.map(::SubscriptionLevel),
        type = type.toType(),
        platform = platform.toPlatform(),
        status = status.toStatus(),
        cancellationReason = cancelReason?.toCancelReason(),
        checkpointDate = checkpointDate,
        cancelPending = cancelPending
    )
}

fun SubscriptionCancelReasonDto.toCancelReason(): CancellationReason {
    // Exhaustive when: the build breaks here if the DTO enum gains a constant, which keeps it in
    // step with toCancelReasonDto.
    return when (this) {
        SubscriptionCancelReasonDto.PAYMENTFAILURE -> CancellationReason.PAYMENT_FAILURE
        SubscriptionCancelReasonDto.CANCELMANUAL -> CancellationReason.CANCEL_MANUAL
        SubscriptionCancelReasonDto.CANCELMANUALREFUND -> CancellationReason.CANCEL_MANUAL_REFUND
        SubscriptionCancelReasonDto.PROMOTIONEND -> CancellationReason.PROMOTION_END
        SubscriptionCancelReasonDto.OTHER -> CancellationReason.OTHER
    }
}

fun SubscriptionPlatformDto.toPlatform(): Platform {
    // Maps each constant to the one of the same name, the reverse of toPlatformDto.
    return when (this) {
        SubscriptionPlatformDto.GOOGLE -> Platform.GOOGLE
        SubscriptionPlatformDto.APPLE -> Platform.APPLE
        SubscriptionPlatformDto.DIRECT -> Platform.DIRECT
        SubscriptionPlatformDto.OTHER -> Platform.OTHER
    }
}

fun SubscriptionStatusDto.toStatus(): SubscriptionStatus {
    return when (this) {
        SubscriptionStatusDto.ACTIVE -> SubscriptionStatus.ACTIVE
        SubscriptionStatusDto.CANCELLED -> SubscriptionStatus.CANCELLED
        SubscriptionStatusDto.OTHER -> SubscriptionStatus.OTHER
    }
}

fun SubscriptionTypeDto.toType(): SubscriptionType {
    return when (this) {
        SubscriptionTypeDto.PAID -> SubscriptionType.PAID
        SubscriptionTypeDto.PROMOTIONAL -> SubscriptionType.PROMOTIONAL
        SubscriptionTypeDto.OTHER -> SubscriptionType.OTHER
    }
}
