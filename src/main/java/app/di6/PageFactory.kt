/*
 * Koin factory creating a new SystemPermissionsChecker per request, one argument resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.SystemPermissionsChecker

val pageFactoryModule: Module = module {
    factory { SystemPermissionsChecker(get()) }
}
