/*
 * Contract that chooses an AlphaMode for a given Canvas.
 */
package app.imagetransform

import android.graphics.Canvas

interface CanvasStyler {

    fun provideMode(canvas: Canvas): AlphaMode

}
