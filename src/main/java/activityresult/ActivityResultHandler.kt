package activityresult

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.flow.MutableSharedFlow

/** An activity-level launcher whose results arrive in [resultFlow] (the VK sign-in bridge). */
interface ActivityResultHandler {
    val vkAuthLauncher: ActivityResultLauncher<Intent>
    val resultFlow: MutableSharedFlow<Result<*>>
}
