/*
 * Pairs the drawable setters with the view they apply to.
 */
package app.drawable

import android.view.View

interface DrawableViewHolder<T : View> : DrawableCallbacks {

    val view: T

}
