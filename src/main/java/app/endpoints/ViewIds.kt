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
    const val swipeRefreshLayout = R.id.swipeRefreshLayout
    const val termSeekBar = R.id.termSeekBar
    const val amountSeekBar = R.id.amountSeekBar
    const val startButton = R.id.startButton
    const val step = R.id.step
    const val valueTitle = R.id.valueTitle
    const val seekBarTitle = R.id.seekBarTitle
    const val subtitle = R.id.subtitle
    const val nameInput = R.id.nameInput
    const val surnameInput = R.id.surnameInput
    const val nationalIdInput = R.id.nationalIdInput
    const val pinInput = R.id.pinInput
    const val promoCodeInput = R.id.promoCodeInput
    const val emailInput = R.id.emailInput
    const val registerButton = R.id.registerButton
    const val questionRadioGroup = R.id.questionRadioGroup
    const val infoText = R.id.infoText
    const val registerProgressBar = R.id.registerProgressBar
    const val registerViewFlipper = R.id.registerViewFlipper
    const val registrationProgress = R.id.registrationProgress
    const val nextButton = R.id.nextButton
    const val linkText = R.id.linkText
    const val promoCodeError = R.id.promoCodeError
    const val registerEducationLevelSpinner = R.id.registerEducationLevelSpinner
    const val sourceOfIncomeSpinner = R.id.sourceOfIncomeSpinner
    const val incomeSpinner = R.id.incomeSpinner
    const val impactedByCoronavirusSpinner = R.id.impactedByCoronavirusSpinner
    const val registerScrollView = R.id.registerScrollView
    const val consentsContainer = R.id.consentsContainer
    const val consentTitle = R.id.consentTitle
    const val consentCheckBox = R.id.consentCheckBox
    const val labelTv = R.id.labelTv
    const val pb = R.id.pb
    const val currentStepTv = R.id.currentStepTv
    const val dividerLabel = R.id.dividerLabel
    const val maxStepTv = R.id.maxStepTv
    const val questionRadioButton = R.id.questionRadioButton
    const val answerEt = R.id.answerEt
    const val educationLevelSpinner = R.id.educationLevelSpinner
    const val netMontlyIncomeSpinner = R.id.netMontlyIncomeSpinner
    const val nextInputEt = R.id.nextInputEt
    const val editText = R.id.editText
}
