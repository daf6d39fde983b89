package extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.ContextCompat

/**
 * The chat views' helpers: inflating, dp to pixels, resources, and touch and editor callbacks.
 */
fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

/**
 * Density-independent pixels to pixels, with the system's display density.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

val Int.dpToPx: Int
    get() = dpToPx(this)

fun Context.drawable(drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/**
 * Calls [action] when the keyboard's done action is pressed.
 */
fun EditText.setOnEditorDone(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        (actionId == EditorInfo.IME_ACTION_DONE).also { done -> if (done) action() }
    }
}

/**
 * Calls [action] when a touch ends on the view, leaving the touch to the view's own handling.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setOnTouchActionUp(action: () -> Unit) {
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) action()
        false
    }
}

/**
 * Reports a view's pressed state as it changes, so the view can recolour itself.
 */
object PressStateHelper {
    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View, onPressedChanged: (Boolean) -> Unit) {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> onPressedChanged(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onPressedChanged(false)
            }
            false
        }
    }
}
