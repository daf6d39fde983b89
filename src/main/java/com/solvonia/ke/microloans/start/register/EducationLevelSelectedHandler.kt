/*
 * Stores the chosen education level in the fragment's register DTO, then moves focus from that
 * spinner to the source-of-income spinner, which is the next field in the chain.
 */
package com.solvonia.ke.microloans.start.register

import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import app.endpoints.ViewIds

internal class EducationLevelSelectedHandler(private val fragment: RegisterFragment, private val view: View) :
    (String) -> Unit {
    override fun invoke(educationLevel: String) {
        fragment.registerDto.educationLevel = educationLevel

        // The spinner is looked up through the constructor's view without a null check, unlike the
        // next line, which goes through fragment.view.
        view.findViewById<AppCompatSpinner>(ViewIds.educationLevelSpinner).clearFocus()
        fragment.view?.findViewById<AppCompatSpinner>(ViewIds.sourceOfIncomeSpinner)?.requestFocus()
    }
}
