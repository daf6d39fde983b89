/*
 * Contract for a suspending bitmap transform given a Coil Size, plus its cache key.
 */
package app.imagetransform

import android.graphics.Bitmap
import coil.size.Size

interface BitmapTransformation {

    suspend fun transform(bitmap: Bitmap, options: Size): Bitmap

    fun getCacheKey(): String
}
