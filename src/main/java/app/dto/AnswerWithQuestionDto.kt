/*
 * Pairs an answer string with the question it answers.
 */
package app.dto

data class AnswerWithQuestionDto constructor(
    val answer: String,
    val question: String
)
