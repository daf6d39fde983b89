/*
 * Fills the net monthly income spinner from a set of income answers and wires
 * NetMonthlyIncomeSelectedHandler as its selection callback. When the answers carry an error flag,
 * it also scrolls the register form back up to the education level spinner.
 */
package com.solvonia.ke.microloans.start.register

import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.widget.NestedScrollView
import app.dto.SetIncomeAnswers
import app.endpoints.ViewIds

internal class IncomeAnswersHandler(private val view: View, private val fragment: RegisterFragment) :
    (SetIncomeAnswers) -> Unit {
    override fun invoke(incomeAnswers: SetIncomeAnswers) {
        val netMonthlyIncomeSpinner = view.findViewById<AppCompatSpinner>(ViewIds.netMontlyIncomeSpinner)

        // The same error flag goes to setUpSpinner and drives the scroll below.
        fragment.setUpSpinner(
            incomeAnswers.incomeAnswers,
            netMonthlyIncomeSpinner,
            incomeAnswers.error,
            NetMonthlyIncomeSelectedHandler(fragment)
        )

        if (incomeAnswers.error) {
            // Scroll so the education level spinner is in view again
            view.findViewById<NestedScrollView>(ViewIds.registerScrollView).smoothScrollTo(
                0,
                fragment.view!!.findViewById<AppCompatSpinner>(ViewIds.educationLevelSpinner).y.toInt()
            )
        }
    }
}
