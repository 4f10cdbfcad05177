package permissions

/**
 * Permission request outcome; Error holds the failure message, possibly null.
 */
sealed class PermissionResult {
    data object Granted : PermissionResult()
    data object Denied : PermissionResult()
    data class Error(
        val error: String?,
    ) : PermissionResult()
}
