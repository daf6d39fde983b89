/*
 * Lists the loan's extension offers and tracks which one is selected. setExtensions rebuilds the
 * child views and the options list together, with the list's order matching the views' order.
 * select then lets each view update its own selection, copies that state into its wrapper, and
 * publishes whether any offer is selected. currentExtension reads the first selected wrapper.
 */
package com.solvonia.ke.microloans.customviews.extension

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.extend.ExtendView
import app.loan.model.ExtensionsDto
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/**
 * The loan's extension offers, one ExtendView each. A tap selects an offer (a second tap on it
 * deselects it); canBeExtand tells whether one is selected.
 */
class ExtensionLoanLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Each view is paired with the wrapper that holds its offer and its selected flag.
     */
    private val options = mutableListOf<Pair<ExtendView, ExtensionDtoWrapper>>()
    /**
     * Starts at false, so a new subscriber to canBeExtand gets the current answer at once.
     */
    private val canBeExtandProcessor = BehaviorProcessor.createDefault(false)

    val canBeExtand: Flowable<Boolean> get() = canBeExtandProcessor

    val currentExtension: ExtensionsDto? get() = options.firstOrNull { it.second.selected }?.second?.dto

    init {
        orientation = VERTICAL
    }

    fun setExtensions(extensions: List<ExtensionsDto>) {
        removeAllViews()
        // Both the views and the list are emptied so that no stale pair from an earlier call
        // remains.
        options.clear()
        extensions.forEach { dto ->
            val view = ExtendView(context).apply { setExtend(dto) }
            view.setOnClickListener { select(view) }
            options += view to ExtensionDtoWrapper(false, dto)
            addView(view)
        }
        // A new list of offers starts with none selected.
        canBeExtandProcessor.onNext(false)
    }

    private fun select(clicked: ExtendView) {
        options.forEach { (view, wrapper) ->
            view.updateSelection(view === clicked, 0f, 0f)
            // The flag copies whatever selection the view now reports, so the wrapper and the view
            // cannot disagree.
            wrapper.selected = view.viewSelected
        }
        canBeExtandProcessor.onNext(currentExtension != null)
    }
}
