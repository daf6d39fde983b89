/*
 * Crops a bitmap to a centred circle. It creates a square bitmap whose side is the shorter edge
 * and paints a filled circle on it. It then draws the source centred over that circle in SRC_IN
 * mode, so only pixels inside the circle remain. Instances are interchangeable: they share one
 * cache key, equality and hash.
 */
package app.imagetransform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.size.Size
import kotlin.math.min

class CircleCropTransformation : BitmapTransformation {

    private val className = CircleCropTransformation::class.java.name

    override suspend fun transform(bitmap: Bitmap, options: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val minEdge = min(bitmap.width, bitmap.height)
        val radius = minEdge / 2f

        // The source config is reused, falling back to ARGB_8888 when it is null.
        val dstBitmap = Bitmap.createBitmap(minEdge, minEdge, bitmap.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(dstBitmap)
        canvas.drawCircle(radius, radius, radius, paint)

        // SRC_IN keeps source pixels only where the circle already has alpha, so everything
        // outside the circle stays transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // Centres the source on the square. For a 200x100 source, radius is 50, so it is drawn at
        // (-50, 0) and the sides are cut off equally.
        canvas.drawBitmap(bitmap, radius - bitmap.width / 2f, radius - bitmap.height / 2f, paint)

        return dstBitmap
    }

    override fun getCacheKey(): String = className

    /**
     * Equality depends only on the type, matching the constant cache key and hash.
     */
    override fun equals(other: Any?): Boolean = other is CircleCropTransformation

    override fun hashCode(): Int = CircleCropTransformation::class.java.hashCode()
}
