package app.transition

/**
 * Call attach before start, because start acts on the attached views.
 */
interface ViewBlocker {
    fun block()
    fun attach(provider: ViewBlockingProvider)
    fun detach()
}
