/*
 * Maps a loan status to one navigation action by testing a fixed chain of conditions in order, and
 * the first match wins. An available survey overrides everything else. Branches for pending loans
 * call markPending, and branches for a lone, non-pending active loan call sendPendingEvent. The
 * only state is a one-shot flag set through setRegistered and consumed here.
 */
package app.rating

import analytics.PendingEvents
import app.loan.model.LoanStatusDto

/**
 * Contains all the state and logic for deciding what kind of screen to be displayed to the user every time.
 */
class DefaultRatingActionResolver(
  private val shouldPromptAboutRatingApp: RatingEligibility,
  private val analyticsManager: PendingEvents,
) : RatingActionResolver {

  /**
   * Becomes true after setRegistered(true). Only the no-loan branch of resolveAction reads it and
   * resets it to false.
   */
  private var ratingPromptShown: Boolean = false

  fun getRatingPromptShown(): Boolean {
    return ratingPromptShown
  }

  override fun resolveAction(status: LoanStatusDto): RatingAction {
    if (shouldPromptAboutRatingApp.isSurveyAvailable()) {
      return ShowSpecificLoanAction()
    }
    // This runs on every call past the survey check, even when the branch taken ignores the
    // result, so an eligibility implementation that records state sees each status.
    val needsToRate = shouldPromptAboutRatingApp.shouldShowRatingPrompt(status)

    // With no active and no pending loan, the flag decides the action. For example,
    // setRegistered(true) followed by two empty statuses gives ShowLoansListAction, then
    // ShowTaggedFragmentAction.
    if (status.getActiveLoan() == null && status.getPendingLoan() == null && getRatingPromptShown()) {
      setRegistered(false)
      return ShowLoansListAction()
    } else if (status.getActiveLoan() == null && status.getPendingLoan() == null) {
      return ShowTaggedFragmentAction()
    } else if (status.getActiveLoan() == null && status.getPendingLoan()?.isCompleted()!!) {
      return ShowTaggedFragmentAction()
    } else if (status.getActiveLoan() == null
      && status.getPendingLoan()?.isCompleted() == false
      && status.getPendingLoan()?.getLoanId() != null
    ) {
      analyticsManager.markPending()
      return ShowSpecificLoanAction(status.getPendingLoan()!!.getLoanId())
    } else if (status.getActiveLoan() == null
      && status.getPendingLoan()?.isCompleted() == false
    ) {
      analyticsManager.markPending()
      return ShowLoanSummaryAction()
    } else if (status.getActiveLoan() != null
      && status.getPendingLoan() != null
    ) {
      analyticsManager.markPending()
      return ShowLoanSummaryAction()
    }else if (status.getActiveLoan() != null
      && status.getActiveLoan()?.isPending()!!
      && status.getPendingLoan() == null
    ) {
      // An active loan that is still pending goes to the offer screen before needsToRate is
      // consulted.
      analyticsManager.markPending()
      return ShowLoanOfferAction()
    } else if (status.getActiveLoan() != null
      && status.getPendingLoan() == null && !needsToRate
    ) {
      analyticsManager.sendPendingEvent()
      return ResetToLoanDetailsAction()
    } else if (status.getActiveLoan() != null && status.getPendingLoan() == null && needsToRate) {
      analyticsManager.sendPendingEvent()
      return ShowLoanDetailsAction()
    } else {
      return ShowTaggedFragmentAction()
    }
  }

  override fun setRegistered(promptShown: Boolean) {
    ratingPromptShown = promptShown
  }

}
