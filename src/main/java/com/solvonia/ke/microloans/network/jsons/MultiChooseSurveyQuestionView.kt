/*
 * Renders a single-choice survey question as a RadioGroup and reports each newly checked answer to
 * the listener.
 */
package com.solvonia.ke.microloans.network.jsons

import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import survey.SurveyAnswerListener
import app.endpoints.ViewIds

import com.zenkafinance.microloans.R

import kotlin.math.min

data class MultiChooseSurveyQuestionView(
        val surveyQuestion: SurveyQuestionDto
) : SurveyView() {

    override val layout: Int = R.layout.vh_survey_multi


    /**
     * Only the question key decides identity, so two views with the same key but different answers
     * count as the same item.
     */
    override fun isTheSame(other: SurveyView): Boolean {
        return other is MultiChooseSurveyQuestionView &&
                other.surveyQuestion.key == this.surveyQuestion.key
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewModel: SurveyAnswerListener) {
        holder.itemView.findViewById<TextView>(ViewIds.surveyTitle).text = surveyQuestion.title
        val rg = holder.itemView.findViewById<RadioGroup>(ViewIds.surveyAnswers)
        // A recycled holder keeps the buttons from its last bind, so they are cleared first.
        rg.removeAllViews()
        val radios = surveyQuestion.answers
        // one radio button per answer, texts are filled in below
        radios.forEach {
            // With attachToRoot true, each inflated button is appended to rg, so child order
            // matches answer order.
            LayoutInflater.from(holder.itemView.context).inflate(R.layout.radio_question_radio_only, rg, true)
        }
        (0 until min(radios.size, rg.childCount)).forEach {
            (rg.getChildAt(it) as RadioButton).text = radios[it]
        }
        // Sends the checked button's text as the answer, tagged with this question's key and
        // title.
        rg.setOnCheckedChangeListener { group, checkedId ->
            viewModel.onAnswerChanged(SurveyAnswer(
                    answer = rg.findViewById<RadioButton>(checkedId).text.toString(),
                    key = surveyQuestion.key,
                    text = surveyQuestion.title
            ))
        }
    }
}
