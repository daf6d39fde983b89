package ui

/**
 * Each read of koin calls hj.b_2.a_4.a().get() again, because the getter has no backing field to
 * cache it.
 */
interface a {
    val koin: ti.a
        get() = hj.b_2.a_4.a().get()
}
