/*
 * Holds one shared AuthorizationInterceptor per Koin container, built on first request from one
 * argument.
 */
package app.di6

import app.auth.AuthorizationInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module

val sessionHolderSingleModule: Module = module {
    single { AuthorizationInterceptor(get()) }
}
