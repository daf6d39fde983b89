/*
 * Joins four interfaces into the one type bound to ReferralRepository.
 */
package app.loan2

interface AccountViewModel : UserReferralSource, ReferralListener, Clearable, PromoCodeRepository
