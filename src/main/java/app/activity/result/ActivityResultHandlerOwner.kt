package app.activity.result

import app.activity.ActivityResultHandler

/** An activity that holds an [ActivityResultHandler]. */
interface ActivityResultHandlerOwner {
    val activityResultHandler: ActivityResultHandler
}
