/*
 * Callback for a changed referral, which may be null.
 */
package app.loan2

import app.dto.Referral

interface ReferralListener {
    fun onReferralChanged(referral: Referral?)
}
