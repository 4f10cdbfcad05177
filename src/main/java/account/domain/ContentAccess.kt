package account.domain

interface ContentAccess {

	suspend fun checkAccess(
		requiresPremium: Boolean
	): AccessResult

	suspend fun observeBilling(): Result<Unit>

	suspend fun purchase(): PurchaseStatus

	sealed interface AccessResult {
		data object Success : AccessResult
		data object Cancelled : AccessResult
		data object UserNotPremium : AccessResult
		/**
		 * Wraps the underlying failure, so callers can tell errors apart from a plain denial.
		 */
		data class Error(val error: Throwable) : AccessResult
	}

	sealed interface PurchaseStatus {
		/**
		 * PreSuccess is a separate state from Success, so callers must handle both.
		 */
		data object PreSuccess : PurchaseStatus
		data object Success : PurchaseStatus
		data object Cancelled : PurchaseStatus
	}

	class AccessException : Throwable()
}
