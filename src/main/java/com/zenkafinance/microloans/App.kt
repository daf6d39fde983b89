package com.zenkafinance.microloans

import android.app.Application
import app.modules2.getModules
import com.solvonia.ke.microloans.start.di.startModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** Starts Koin with the app's modules. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // A no-op in a real process; under Robolectric, where each test makes a new App in one JVM,
        // it drops the previous test's Koin.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(getModules())
            modules(di2.AppModules.module)
            modules(startModules)
            modules(app.loan2.module, analytics.analyticsModule)
        }
        priledex.Priledex.initialize(this)
    }
}
