package app.imageload

import app.imageload.ImageAction.ImageActionFactory

/**
 * Builds a new drawable from the target's current drawable and the request, then hands it to the
 * target.
 */
class CacheWriteAction(
    private val target: ImageDrawableSource,
    private val request: t1.j,
    private val durationMillis: Int,
    private val skipMemory: Boolean
) : ImageAction {
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    class CacheWriteFactory(private val durationMillis: Int = 100, private val skipMemory: Boolean = false) :
        ImageActionFactory {
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        /**
         * Only t1.p requests whose c() is not MEMORY_CACHE get this action; all others fall back
         * to the default factory.
         */
        override fun create(target: ImageDrawableSource, request: t1.j) = when (request) {
            !is t1.p -> ImageActionFactory.DEFAULT_FACTORY.create(target, request)
            else -> when (request.c()) {
                k1.d_2.MEMORY_CACHE -> ImageActionFactory.DEFAULT_FACTORY.create(target, request)
                else -> CacheWriteAction(target, request, durationMillis, skipMemory)
            }
        }

        /**
         * equals and hashCode both cover durationMillis and skipMemory, so equal factories hash
         * alike.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other is CacheWriteFactory -> durationMillis == other.durationMillis && skipMemory == other.skipMemory
            else -> false
        }

        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + skipMemory.hashCode()
            return result
        }
    }

    override fun execute() {
        // The fifth argument is true for any non-t1.p request, or for a t1.p whose d() is false.
        val drawable = m1.a(
            target.drawable,
            request.a(),
            request.b().J(),
            durationMillis,
            (request !is t1.p || !request.d()),
            skipMemory
        )

        // Requests that are neither t1.p nor t1.e receive nothing.
        when (request) {
            is t1.p -> target.j(drawable)
            is t1.e -> target.m(drawable)
        }
    }
}
