package events

import app.activity.ActivityEventListener

/** A screen whose listeners follow its lifecycle and activity results. */
interface EventListenersHolder {
    val listeners: Set<ActivityEventListener>
}
