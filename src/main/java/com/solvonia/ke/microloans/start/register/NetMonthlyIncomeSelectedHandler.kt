/*
 * Stores the chosen net monthly income in the register DTO, then moves focus from the income
 * spinner to the coronavirus spinner. The focus calls are skipped when the fragment has no view.
 */
package com.solvonia.ke.microloans.start.register

import androidx.appcompat.widget.AppCompatSpinner
import app.endpoints.ViewIds

internal class NetMonthlyIncomeSelectedHandler(private val fragment: RegisterFragment) : (String) -> Unit{
    override fun invoke(netMonthlyIncome: String) {
        fragment.registerDto.netMonthlyIncome = netMonthlyIncome

        fragment.view?.findViewById<AppCompatSpinner>(ViewIds.netMontlyIncomeSpinner)?.clearFocus()
        fragment.view?.findViewById<AppCompatSpinner>(ViewIds.impactedByCoronavirusSpinner)?.requestFocus()
    }
}
