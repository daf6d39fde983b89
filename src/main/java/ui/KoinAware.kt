package ui

/**
 * Each read of koin calls KoinPlatformTools.defaultContext().get() again, because the getter has no backing field to
 * cache it.
 */
interface KoinAware {
    val koin: org.koin.core.Koin
        get() = org.koin.mp.KoinPlatformTools.defaultContext().get()
}
