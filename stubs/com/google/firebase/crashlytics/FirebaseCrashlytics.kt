// Stand-in for Firebase Crashlytics (no registry here serves it): the members the app calls. There
// is no crash-reporting service here, so a recorded exception goes to the log only.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun recordException(throwable: Throwable) {
        Log.w("FirebaseCrashlytics", "recorded", throwable)
    }

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseCrashlytics()
    }
}
