/*
 * Restores the form once registration finishes by re-enabling the register button and hiding the
 * progress bar. Each step is skipped if the fragment's view or that widget is missing.
 */
package com.solvonia.ke.microloans.start.register

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import app.endpoints.ViewIds

internal class RegistrationFinishedHandler(private val fragment: RegisterFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.view?.findViewById<Button>(ViewIds.registerButton)?.isEnabled = true
        fragment.view?.findViewById<ProgressBar>(ViewIds.registerProgressBar)?.visibility = View.GONE
    }
}
