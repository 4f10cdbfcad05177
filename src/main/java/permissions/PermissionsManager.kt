package permissions

import app.activity.ActivityEventListener

/** Asks the user for a runtime permission; bound to a fragment, it follows the activity's lifecycle. */
interface PermissionsManager : ActivityEventListener {
    suspend fun requestPermission(permissionType: PermissionType): PermissionResult

    suspend fun request(permissionType: PermissionType) = requestPermission(permissionType)
}

enum class PermissionType { NOTIFICATIONS_API_33 }

fun PermissionType.androidPermission() = when (this) {
    PermissionType.NOTIFICATIONS_API_33 -> "android.permission.POST_NOTIFICATIONS"
}
