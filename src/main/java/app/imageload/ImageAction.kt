/*
 * Defines a one-shot action run for an image result, plus a factory that builds one;
 * DEFAULT_FACTORY is a single shared LoadActionFactory exposed as a static field.
 */
package app.imageload

import app.imageload.LoadAction.LoadActionFactory

interface ImageAction {
    fun execute()

    interface ImageActionFactory {
        fun create(target: ImageDrawableSource, request: coil.request.ImageResult): ImageAction

        companion object {
            @JvmField
            val DEFAULT_FACTORY: ImageActionFactory = LoadActionFactory()
        }
    }
}
