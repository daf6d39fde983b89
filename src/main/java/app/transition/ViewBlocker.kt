package app.transition

/**
 * Call attach before block, because block acts on the attached views.
 */
interface ViewBlocker {
    fun block()
    fun attach(provider: ViewBlockingProvider)
    fun detach()
}
