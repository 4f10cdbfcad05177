package app.activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.flow.MutableSharedFlow

/** Launches the VK sign-in activity and hands its results on. */
interface ActivityResultHandler {
    var vkAuthLauncher: ActivityResultLauncher<Intent>
    val resultFlow: MutableSharedFlow<Result<*>>
}
