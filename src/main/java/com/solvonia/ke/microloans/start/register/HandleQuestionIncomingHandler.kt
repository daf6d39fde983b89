/*
 * Rebuilds the security question list each time a new set of questions arrives, adding one
 * inflated row per question with a radio button and an answer field. The rows and the fragment's
 * securityQuestionPairs list are cleared together and refilled in the same order, so pair i
 * matches child i and question i. Both answer edits and radio checks write into the fragment's
 * register DTO and then push it to the view model.
 */
package com.solvonia.ke.microloans.start.register

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import app.dto.SecurityQuestion
import app.endpoints.ViewIds
import com.zenkafinance.microloans.R

internal class HandleQuestionIncomingHandler(private val questionRadioGroup: LinearLayout, private val fragment: RegisterFragment
) :
    (List<SecurityQuestion>) -> Unit {
    override fun invoke(questions: List<SecurityQuestion>) {
        // Both are cleared first to keep them aligned; leftover rows would shift the getChildAt
        // indices used below.
        questionRadioGroup.removeAllViews()
        fragment.securityQuestionPairs.clear()
        for (i in questions.indices) {
            // With attachToRoot set to true, the row is appended as the last child, which is why
            // getChildAt(i) finds it.
            LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.radio_question, questionRadioGroup, true)
            fragment.securityQuestionPairs.add(
                Pair(
                    questionRadioGroup.getChildAt(i)
                        .findViewById<AppCompatRadioButton>(ViewIds.questionRadioButton),
                    questionRadioGroup.getChildAt(i)
                        .findViewById<EditText>(ViewIds.answerEt)
                )
            )
            questionRadioGroup.getChildAt(i).findViewById<EditText>(ViewIds.answerEt)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Every answer field writes to the same securityAnswer property, so the
                        // field edited last wins.
                        fragment.registerDto.securityAnswer = s.toString()
                        fragment.prepareRegisterViewModel.setRegisterModelDto(fragment.registerDto)
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                })
        }

        for ((index, pair) in fragment.securityQuestionPairs.withIndex()) {
            pair.first.text = questions[index].question
            pair.first
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    fragment.securityQuestionPairs.forEach { otherPair ->
                        otherPair.first.isChecked = false
                    }

                    pair.second.visibility = if (isChecked) View.VISIBLE else View.GONE
                    buttonView.isChecked = isChecked

                    fragment.registerDto.securityQuestion = buttonView.text.toString()
                    fragment.prepareRegisterViewModel.setRegisterModelDto(fragment.registerDto)
                }
        }
    }
}
