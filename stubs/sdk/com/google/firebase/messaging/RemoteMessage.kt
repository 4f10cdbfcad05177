// Stands in for Firebase Messaging's RemoteMessage: extras "gcm.notification.title/body" make the
// notification part, every other extra is data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(bundle: Bundle) {
    val data: Map<String, String> = bundle.keySet().filterNot { it.startsWith("gcm.") }
        .associateWith { bundle.get(it).toString() }

    val notification: Notification? = bundle.getString("gcm.notification.title")
        ?.let { Notification(it, bundle.getString("gcm.notification.body")) }

    class Notification(val title: String?, val body: String?)
}
