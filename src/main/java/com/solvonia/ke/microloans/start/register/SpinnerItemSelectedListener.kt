/*
 * Forwards spinner selections to updateFun and then pushes the fragment's registerDto into its
 * prepareRegisterViewModel, marking the adapter as chosen and error-free on each real pick.
 */
package com.solvonia.ke.microloans.start.register

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

class SpinnerItemSelectedListener internal constructor(
    private val updateFun: (String) -> Unit,
    private val fragment: RegisterFragment,
    private val firstTime: Ref.BooleanRef,
    private val answers: List<String>,
    private val adapter: SpinnerAdapter,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The first callback while the shared flag is true is ignored and clears the flag, so only
        // later selections are handled.
        if (firstTime.element) {
            firstTime.element = false
            return
        }

        // Positions with no matching entry in answers are ignored without any update.
        if (position >= answers.size)
            return

        // Sets both flags before notifyDataSetChanged so the redraw sees a chosen, error-free
        // state.
        adapter.choosen = true
        adapter.error = false
        updateFun(answers[position])
        adapter.notifyDataSetChanged()
        fragment.prepareRegisterViewModel.setRegisterModelDto(fragment.registerDto)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // When nothing is selected, the value is cleared with an empty string.
        updateFun("")
        fragment.prepareRegisterViewModel.setRegisterModelDto(fragment.registerDto)
    }
}
