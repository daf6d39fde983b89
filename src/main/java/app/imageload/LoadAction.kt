package app.imageload

import app.imageload.ImageAction.ImageActionFactory

class LoadAction(private val target: ImageDrawableSource, private val request: t1.j) : ImageAction {
    class LoadActionFactory : ImageActionFactory {
        override fun create(target: ImageDrawableSource, request: t1.j): ImageAction {
            return LoadAction(target, request)
        }

        /**
         * All LoadActionFactory instances are equal; hashCode uses the class so it agrees with
         * that.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other is LoadActionFactory -> true
            else -> false
        }

        override fun hashCode(): Int = LoadActionFactory::class.java.hashCode()
    }

    override fun execute() {
        // Passes request.a() straight to the target; other request types are ignored.
        when (request) {
            is t1.p -> target.j(request.a())
            is t1.e -> target.m(request.a())
        }
    }
}
