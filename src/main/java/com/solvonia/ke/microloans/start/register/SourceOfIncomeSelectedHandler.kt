/*
 * Stores the chosen source of income in the register DTO, then shifts focus from that spinner to
 * the net monthly income spinner, keeping the form's field-by-field order.
 */
package com.solvonia.ke.microloans.start.register

import androidx.appcompat.widget.AppCompatSpinner
import app.endpoints.ViewIds

internal class SourceOfIncomeSelectedHandler(private val fragment: RegisterFragment) : (String) -> Unit{
    override fun invoke(sourceOfIncome: String) {
        fragment.registerDto.sourceOfIncome = sourceOfIncome

        fragment.view?.findViewById<AppCompatSpinner>(ViewIds.sourceOfIncomeSpinner)?.clearFocus()
        fragment.view?.findViewById<AppCompatSpinner>(ViewIds.netMontlyIncomeSpinner)?.requestFocus()
    }
}
