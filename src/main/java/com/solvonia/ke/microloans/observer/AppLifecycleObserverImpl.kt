/*
 * Records the latest lifecycle event in a single field and maps it to a coarse app state. Each
 * annotated handler overwrites that field when its event is delivered, so only the newest event
 * counts, and currentState reads it on demand.
 */
package com.solvonia.ke.microloans.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import lifecycle2.AppStateObserver

class AppLifecycleObserverImpl : AppStateObserver {


    private var lifecycleState : Lifecycle.Event? = null

    fun isPausedOrStopped() : Boolean =
        lifecycleState == Lifecycle.Event.ON_PAUSE || lifecycleState == Lifecycle.Event.ON_STOP


    override fun currentState(): AppStateObserver.AppState {
        return  when{
            lifecycleState == Lifecycle.Event.ON_CREATE -> AppStateObserver.AppState.CREATED
            // ON_START, ON_RESUME, ON_DESTROY and the initial null all fall through to FOREGROUND,
            // so ON_STOP followed by ON_DESTROY yields FOREGROUND.
            isPausedOrStopped()  -> AppStateObserver.AppState.MINIMIZED
            else -> AppStateObserver.AppState.FOREGROUND
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        lifecycleState = Lifecycle.Event.ON_CREATE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        lifecycleState = Lifecycle.Event.ON_DESTROY
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        lifecycleState = Lifecycle.Event.ON_PAUSE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        lifecycleState = Lifecycle.Event.ON_RESUME
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        lifecycleState = Lifecycle.Event.ON_START
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        lifecycleState = Lifecycle.Event.ON_STOP
    }
}
