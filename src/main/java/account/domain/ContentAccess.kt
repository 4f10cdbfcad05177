package account.domain

interface ContentAccess {

	suspend fun checkAccess(
		showPopups: Boolean
	): AccessResult

	suspend fun observeBilling(): Result<Unit>

	suspend fun purchase(): PurchaseStatus

	sealed interface AccessResult {
		data object AccessSuccess : AccessResult
		data object AccessCancelled : AccessResult
		data object AccessUserNotPremium : AccessResult
		/**
		 * Wraps the underlying failure, so callers can tell errors apart from a plain denial.
		 */
		data class AccessError(val error: Throwable) : AccessResult
	}

	sealed interface PurchaseStatus {
		/**
		 * PurchasePreSuccess (already signed in) is a separate state from PurchaseSuccess (signed in just now), so callers must handle both.
		 */
		data object PurchasePreSuccess : PurchaseStatus
		data object PurchaseSuccess : PurchaseStatus
		data object PurchaseCancelled : PurchaseStatus
	}

	class AccessException : Throwable()
}
