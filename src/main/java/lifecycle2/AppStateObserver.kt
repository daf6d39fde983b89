package lifecycle2

import androidx.lifecycle.LifecycleObserver

/** Follows the process lifecycle and tells whether the app is in the foreground. */
interface AppStateObserver : LifecycleObserver {
    fun currentState(): AppState

    enum class AppState { CREATED, MINIMIZED, FOREGROUND }
}
