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
    const val loanViewPager = R.id.loanViewPager
    const val totalLoanCost = R.id.totalLoanCost
    const val calculateButton = R.id.calculateButton
    const val installmentsList = R.id.installmentsList
    const val linkText = R.id.linkText
    const val repaymentScheduleLabel = R.id.repaymentScheduleLabel
    const val totalLoanAmountValue = R.id.totalLoanAmountValue
    const val firstInstallmentDate = R.id.firstInstallmentDate
    const val installmentsAmount = R.id.installmentsAmount
    const val detailsHolder = R.id.detailsHolder
    const val chatButton = R.id.chatButton
    const val callButton = R.id.callButton
    const val amountPaidTV = R.id.amountPaidTV
    const val coinImage = R.id.coinImage
    const val detailsTextView = R.id.detailsTextView
    const val detailsTitleTextView = R.id.detailsTitleTextView
    const val detailsViewHolder = R.id.detailsViewHolder
    const val divider = R.id.divider
    const val installmentDetailsLabel = R.id.installmentDetailsLabel
    const val installmentStatus = R.id.installmentStatus
    const val installmentsAmountTextView = R.id.installmentsAmountTextView
    const val installmentsRecyclerView = R.id.installmentsRecyclerView
    const val progressBar = R.id.progressBar
    const val requestedAmountValue = R.id.requestedAmountValue
    const val retryButton = R.id.retryButton
    const val toggleDetails = R.id.toggleDetails
    const val totalDueTV = R.id.totalDueTV
    const val txtInstallmentSequence = R.id.txtInstallmentSequence
    const val itemDescription = R.id.itemDescription
    const val itemIcon = R.id.itemIcon
    const val itemTitle = R.id.itemTitle
    const val menuButton = R.id.menuButton
    const val menuButtonIcon = R.id.menuButtonIcon
    const val menuButtonLabel = R.id.menuButtonLabel
    const val menuContainer = R.id.menuContainer
    const val menuItemsContainer = R.id.menuItemsContainer
    const val menuOverlay = R.id.menuOverlay
    const val menuScroll = R.id.menuScroll
    const val questionText = R.id.questionText
    const val pinInput = R.id.pinInput
    const val submitButton = R.id.submitButton
}
