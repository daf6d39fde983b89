/*
 * Setters for a view's start, end and top drawables; null is accepted.
 */
package app.drawable

import android.graphics.drawable.Drawable

interface DrawableCallbacks {

    fun setStartDrawable(drawable: Drawable?)

    fun setEndDrawable(drawable: Drawable?)

    fun setTopDrawable(drawable: Drawable?)

}
