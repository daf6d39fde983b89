package com.zenkafinance.microloans

import android.app.Application
import app.di3.AppModules
import app.di4.getDataModule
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
            modules(AppModules, getDataModule(), di2.AppModules.module, app.installments.getModule())
            modules(startModules)
        }
    }
}
