/*
 * Sets the register button's enabled state to each Boolean it receives, and does nothing if the
 * view has no such button.
 */
package com.solvonia.ke.microloans.start.register

import android.view.View
import android.widget.Button
import app.endpoints.ViewIds

internal class EnableRegisterButtinEnabler(private val view: View) : (Boolean) -> Unit{
    override fun invoke(it: Boolean) {
        view.findViewById<Button>(ViewIds.registerButton)?.isEnabled = it
    }
}
