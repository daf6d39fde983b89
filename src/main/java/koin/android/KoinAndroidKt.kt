package koin.android

import android.app.Application
import android.content.Context

/**
 * Any resolution failure becomes ki.a with setup advice; the original exception is not attached.
 */
fun dj.a.resolveApplication(): Application = try {
    g(Application::class, null, null)
} catch (e: Exception) {
    throw ki.a(
        "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.",
    )
}

fun dj.a.resolveContext(): Context = try {
    g(Context::class, null, null)
} catch (e: Exception) {
    throw ki.a(
        "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.",
    )
}
