/*
 * Resolves a colour resource id to its colour int through ContextCompat, for the given context.
 */
package theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Reads the chat's colour resources.
 */
object Colors {
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
