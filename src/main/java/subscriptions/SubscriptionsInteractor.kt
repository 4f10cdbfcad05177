package subscriptions

import app.activity.ActivityEventListener

/** A screen that hands its activity event listeners (the sign-in flow) to its host. */
interface SubscriptionsInteractor {
    val listeners: Set<ActivityEventListener>
}
