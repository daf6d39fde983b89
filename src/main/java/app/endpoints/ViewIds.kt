package app.endpoints

import com.zenkafinance.microloans.R

/**
 * The view ids that screens look up, each an id of the layouts that ship (R.id).
 */
object ViewIds {
    const val btnStart = R.id.btnStart
    const val tvTermsConditions = R.id.tvTermsConditions
    const val phoneErrorHint = R.id.phoneErrorHint
    const val phoneNumberEditTextLayout = R.id.phoneNumberEditTextLayout
    const val proceedButton = R.id.proceedButton
    const val phoneProgressBar = R.id.phoneProgressBar
    const val toolbar = R.id.toolbar
    const val backButton = R.id.backButton
    const val titleTextView = R.id.titleTextView
    const val rightTitleTextView = R.id.rightTitleTextView
    const val confirmButton = R.id.confirmButton
    const val cancelButton = R.id.cancelButton
    const val phoneNumberEt = R.id.phoneNumberEt
    const val errorText = R.id.errorText
    const val REFRESH = R.id.REFRESH
    const val COUNTDOWN = R.id.COUNTDOWN
    const val CHANGE_NUMBER = R.id.CHANGE_NUMBER
    const val PHONE_NUMBER = R.id.PHONE_NUMBER
    const val CODE_INPUT = R.id.CODE_INPUT
    const val SUBMIT_BUTTON = R.id.SUBMIT_BUTTON
    const val ERROR_TEXT = R.id.ERROR_TEXT
    const val questionText = R.id.questionText
    const val pinInput = R.id.pinInput
    const val submitButton = R.id.submitButton
    const val progressBar = R.id.progressBar
}
