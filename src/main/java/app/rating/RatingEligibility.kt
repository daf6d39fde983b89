package app.rating

import app.loan.model.LoanStatusDto

/**
 * Defines the decision contract required to decide when user should be
 * prompted to provide feedback or a rating.
 */
interface RatingEligibility {
 fun shouldShowRatingPrompt(status: LoanStatusDto): Boolean
 /**
  * Checked first by the resolver; true bypasses every loan-based decision.
  */
 fun isSurveyAvailable(): Boolean
}
