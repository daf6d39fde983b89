package koin.context

import org.koin.core.Koin
import org.koin.core.KoinApplication

interface KoinStarterApi{

    /**
     * Starts an application configured by appDeclaration and returns it.
     */
    fun start(appDeclaration: KoinApplication.() -> Unit): KoinApplication
    // Returns the started koin instance
    fun get() : Koin
}
