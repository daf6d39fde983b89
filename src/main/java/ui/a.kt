package ui

/**
 * Each read of koin calls hj.b_2.a_4.a().get() again, because the getter has no backing field to
 * cache it.
 */
interface a {
    val koin: org.koin.core.Koin
        get() = org.koin.mp.KoinPlatformTools.defaultContext().get()
}
