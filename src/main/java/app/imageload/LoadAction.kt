/*
 * Delivers the result's own drawable straight to the target, with no crossfade: success goes to
 * onSuccess, error to onError, and any other result type to neither.
 */
package app.imageload

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

import app.imageload.ImageAction.ImageActionFactory

class LoadAction(private val target: ImageDrawableSource, private val request: ImageResult) : ImageAction {
    class LoadActionFactory : ImageActionFactory {
        override fun create(target: ImageDrawableSource, request: ImageResult): ImageAction {
            return LoadAction(target, request)
        }

        /**
         * Every LoadActionFactory equals every other, since the factory has no state.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other is LoadActionFactory -> true
            else -> false
        }

        /**
         * Hashing the class keeps all instances' hashes equal, in line with equals.
         */
        override fun hashCode(): Int = LoadActionFactory::class.java.hashCode()
    }

    override fun execute() {
        when (request) {
            is SuccessResult -> target.onSuccess(request.drawable)
            is ErrorResult -> target.onError(request.drawable)
        }
    }
}
