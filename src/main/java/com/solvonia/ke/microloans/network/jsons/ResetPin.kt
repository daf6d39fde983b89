/*
 * Gson request body for resetting a PIN with a phone number and a security question and answer.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

import app.dto.AnswerWithQuestionDto

data class ResetPin(
    @SerializedName("mobilePhone")
    val mobilePhone: String,
    @SerializedName("securityAnswer")
    val securityAnswer: String,
    @SerializedName("securityQuestion")
    val securityQuestion: String
) {
    /**
     * The phone is passed separately and goes first in the primary constructor, ahead of the DTO's
     * answer and question.
     */
    constructor(answerWithQuestionDto: AnswerWithQuestionDto, mobilePhone: String): this(
        mobilePhone,
        answerWithQuestionDto.answer,
        answerWithQuestionDto.question
    )
}
