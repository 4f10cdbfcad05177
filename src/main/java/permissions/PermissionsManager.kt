package permissions

import app.activity.ActivityEventListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Asks the user for a runtime permission and suspends until the answer comes. */
interface PermissionsManager : ActivityEventListener {
    suspend fun requestPermission(permissionType: PermissionType): PermissionResult

    suspend fun request(permissionType: PermissionType) = requestPermission(permissionType)
}

/** The runtime permissions the app asks for. */
enum class PermissionType(private val permission: String) {
    NOTIFICATIONS_API_33(android.Manifest.permission.POST_NOTIFICATIONS);

    fun androidPermission() = permission
}

/** Resumes a request still waiting; one already answered or cancelled is left alone. */
internal fun <T> CancellableContinuation<T>.resumeSafely(value: T) {
    if (isActive) resume(value)
}
