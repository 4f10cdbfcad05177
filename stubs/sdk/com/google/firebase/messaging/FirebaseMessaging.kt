// Stands in for Firebase Messaging (push service): hands out this install's registration token.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    val token = Task(UUID.randomUUID().toString())

    companion object {
        private val shared by lazy { FirebaseMessaging() }
        @JvmStatic fun getInstance() = shared
    }
}
