package componentholder

import app.activity.ActivityEventListener

/** A screen whose component hands it listeners of the activity's lifecycle and results. */
interface ComponentHolder {
    val activityEventListeners: Set<ActivityEventListener>
}
