package app.imagetransform

import android.graphics.Bitmap
import u1.ImageOptions

interface BitmapTransformation {

    suspend fun transform(bitmap: Bitmap, options: ImageOptions): Bitmap

    /**
     * Identifies this transformation, so equal instances should return the same key.
     */
    fun getCacheKey(): String
}
