package app.imageload

import android.graphics.drawable.Drawable

interface ImageDrawableSource: v1.a {
    /**
     * Passed first to m1.a when CacheWriteAction builds the new drawable.
     */
    val drawable: Drawable
}
