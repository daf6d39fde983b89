package app.imageload

import android.graphics.drawable.Drawable

interface ImageDrawableSource: coil.target.Target {
    /**
     * Passed first to m1.a when CacheWriteAction builds the new drawable.
     */
    val drawable: Drawable
}
