/*
 * Gets the Application and Context instances from a Koin scope by type, with no qualifier or
 * parameters. Both functions turn a failed lookup into the same setup error.
 */
package koin.android

import android.app.Application
import android.content.Context

/**
 * Any resolution failure becomes MissingAndroidContextException with setup advice; the original exception is not attached.
 */
fun org.koin.core.scope.Scope.resolveApplication(): Application = try {
    get(Application::class, null, null)
} catch (e: Exception) {
    throw org.koin.android.error.MissingAndroidContextException(
        "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.",
    )
}

/**
 * Mirrors resolveApplication for Context: any Exception from get, not only a missing definition,
 * is replaced.
 */
fun org.koin.core.scope.Scope.resolveContext(): Context = try {
    get(Context::class, null, null)
} catch (e: Exception) {
    throw org.koin.android.error.MissingAndroidContextException(
        "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.",
    )
}
