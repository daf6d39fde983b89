// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served here):
// the members the app calls. There is no messaging service here, so the token request fails.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() = Task.failed(IllegalStateException("Firebase Cloud Messaging is not available here"))

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseMessaging()
    }
}
