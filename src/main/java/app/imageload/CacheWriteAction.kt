/*
 * Chooses how a Coil image result reaches its target. The factory sends non-success results and
 * memory-cache hits to the default LoadAction. Every other success gets a CacheWriteAction, which
 * wraps the target's current drawable and the new one in a CrossfadeDrawable and delivers it.
 */
package app.imageload

import app.imageload.ImageAction.ImageActionFactory
import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

class CacheWriteAction(
    private val target: ImageDrawableSource,
    private val request: ImageResult,
    private val durationMillis: Int,
    private val skipMemory: Boolean
) : ImageAction {
    init {
        // Checked here as well as in the factory, because the action can also be constructed
        // directly; zero or a negative value throws IllegalArgumentException.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    class CacheWriteFactory(private val durationMillis: Int = 100, private val skipMemory: Boolean = false) :
        ImageActionFactory {
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        /**
         * Only SuccessResults whose dataSource is not MEMORY_CACHE get this action; all others fall back
         * to the default factory.
         */
        override fun create(target: ImageDrawableSource, request: ImageResult) = when (request) {
            !is SuccessResult -> ImageActionFactory.DEFAULT_FACTORY.create(target, request)
            else -> when (request.dataSource) {
                DataSource.MEMORY_CACHE -> ImageActionFactory.DEFAULT_FACTORY.create(target, request)
                else -> CacheWriteAction(target, request, durationMillis, skipMemory)
            }
        }

        /**
         * Compares the same two fields that hashCode uses, so equal factories always hash alike.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other is CacheWriteFactory -> durationMillis == other.durationMillis && skipMemory == other.skipMemory
            else -> false
        }

        /**
         * Defaults give 31 * 100 + false.hashCode() = 3100 + 1237 = 4337.
         */
        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + skipMemory.hashCode()
            return result
        }
    }

    /**
     * The target's current drawable is the crossfade's start and the result's drawable its end, so
     * the target must already hold a drawable.
     */
    override fun execute() {
        // The fifth argument is true for any non-SuccessResult, or for a SuccessResult whose
        // isPlaceholderCached is false.
        val drawable = CrossfadeDrawable(
            target.drawable,
            request.drawable,
            request.request.scale,
            durationMillis,
            (request !is SuccessResult || !request.isPlaceholderCached),
            skipMemory
        )

        // Results that are neither SuccessResult nor ErrorResult receive nothing.
        when (request) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }
}
