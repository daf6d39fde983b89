/*
 * Sealed base for survey list items: each subtype supplies its layout, equality, an item identity
 * check and how it binds to a holder.
 */
package com.solvonia.ke.microloans.network.jsons

import androidx.recyclerview.widget.RecyclerView

import survey.SurveyAnswerListener

sealed class SurveyView {

    abstract override fun equals(other: Any?): Boolean

    abstract val layout: Int

    abstract override fun hashCode(): Int

    abstract fun isTheSame(other: SurveyView): Boolean

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewModel: SurveyAnswerListener)

    open fun unBindViewHolder() {
    }
}
