// Stand-in for Firebase Cloud Messaging: the members the app calls. There is no messaging service
// (no Firebase project) here, so the token request fails.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() = Tasks.forException(IllegalStateException("Firebase Cloud Messaging is not available here"))

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseMessaging()
    }
}
