package strings

import androidx.annotation.StringRes

/**
 * Gives the app's string resources to classes that hold no Context.
 */
interface StringProvider {
    fun getString(@StringRes id: Int): String
}
