/*
 * Enables or disables the edit text found under ViewIds.editText inside the given view, where true
 * disables it.
 */
package com.solvonia.ke.microloans.start.register

import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import app.endpoints.ViewIds

internal class ViewEnabledSetter(private val view: View): (Boolean)->Unit{
    override fun invoke(disabled: Boolean) {
        // Throws NullPointerException if no such child exists.
        view.findViewById<AppCompatEditText>(ViewIds.editText)!!.isEnabled = !disabled
    }
}
