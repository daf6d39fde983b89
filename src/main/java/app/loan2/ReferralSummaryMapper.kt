/*
 * Turns a referral summary into the display model, formatting the bonus amounts and deciding
 * whether the referral is shown.
 */
package app.loan2

import app.dto.Referral
import mapping.Mapper
import app.ui.tracking.formatWithDecimals
import com.solvonia.ke.microloans.network.jsons.ReferralSummary

class ReferralSummaryMapper : Mapper<ReferralSummary?, Referral> {
    // A missing summary maps to an empty referral that is not shown
    override fun map(summary: ReferralSummary?) = summary?.run {
        // The last flag is true if any count is non-zero, so 0 invitations, 0 referrals and 2 paid
        // loans still show the referral.
        Referral(
            invitationCount,
            referralPaidLoans.toString(),
            referralCount,
            bonusReceived.formatWithDecimals(),
            bonusBalance.formatWithDecimals(),
            invitationCount != 0 || referralCount != 0 || referralPaidLoans != 0
        )
    } ?: Referral(0, "", 0, "", "", false)
}
