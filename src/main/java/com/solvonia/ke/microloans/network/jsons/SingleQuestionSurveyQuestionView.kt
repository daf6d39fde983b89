/*
 * Shows one free-text survey question as a RecyclerView item and forwards each edit to the
 * listener as a SurveyAnswer carrying the question's key and title. Binding subscribes to the
 * answer field and unbinding disposes that subscription, so unBindViewHolder must follow
 * onBindViewHolder.
 */
package com.solvonia.ke.microloans.network.jsons

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.zenkafinance.microloans.R

import io.reactivex.disposables.Disposable

import survey.SurveyAnswerListener

import app.endpoints.ViewIds

import com.jakewharton.rxbinding2.widget.RxTextView

data class SingleQuestionSurveyQuestionView(
    val surveyQuestion: SurveyQuestionDto,
    val lastSingleElement: Boolean = false
) : SurveyView() {

    // Subscription to the answer field's text changes, released in unBindViewHolder
    private lateinit var disposable: Disposable

    override val layout: Int = R.layout.vh_survey_single

    /**
     * Matches by question key only, so lastSingleElement does not affect sameness.
     */
    override fun isTheSame(other: SurveyView) =
        (other as? SingleQuestionSurveyQuestionView)?.surveyQuestion?.key?.equals(surveyQuestion.key) ?: false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewModel: SurveyAnswerListener) {
        holder.itemView.findViewById<TextView>(ViewIds.surveyQuestionTitle).text = surveyQuestion.title

        // Clears text a recycled holder may still show from an earlier question.
        holder.itemView.findViewById<AppCompatEditText>(ViewIds.surveyQuestionAnswer).setText("")
        // skipInitialValue drops the value emitted on subscription, so only the user's edits reach
        // the listener.
        RxTextView.textChanges(holder.itemView.findViewById<AppCompatEditText>(ViewIds.surveyQuestionAnswer)).skipInitialValue().subscribe { s ->
            viewModel.onAnswerChanged(SurveyAnswer(s.toString(), surveyQuestion.key, surveyQuestion.title))
        }.apply { disposable = this }

        // On the last single question the keyboard offers Done instead of moving on.
        if (lastSingleElement) holder.itemView.findViewById<AppCompatEditText>(ViewIds.surveyQuestionAnswer).imeOptions =
            EditorInfo.IME_ACTION_DONE
    }

    override fun unBindViewHolder() {
        // Throws if no bind has run yet, because disposable is lateinit.
        disposable.dispose()
    }
}
