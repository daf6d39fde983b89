package app.rating

import androidx.fragment.app.FragmentActivity

/**
 * Encapsulates the navigation step to perform when showing loan status to the user.
 */
interface RatingAction {
    /**
     * Executes the navigation using [activity] once a [RatingAction] is resolved.
     */
    fun react(activity: FragmentActivity)
}
