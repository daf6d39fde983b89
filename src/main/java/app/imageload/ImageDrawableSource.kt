package app.imageload

import android.graphics.drawable.Drawable

interface ImageDrawableSource: coil.target.Target {
    /**
     * Passed first to CrossfadeDrawable when CacheWriteAction builds the new drawable.
     */
    val drawable: Drawable
}
