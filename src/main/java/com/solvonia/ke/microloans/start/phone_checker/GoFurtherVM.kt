package com.solvonia.ke.microloans.start.phone_checker

import android.app.Activity
import ui.fragment.FragmentNavigator

/**
 * Gives the navigation that follows a checked number: login or registration.
 */
interface GoFurtherVM {
    fun getGoFurtherAction(direction: Direction): ((Activity, FragmentNavigator) -> Unit)
}
