/*
 * Referral bonus summary made Parcelable so it can travel between Android components.
 * writeToParcel flattens every field, including the nested transactions, bonuses, collect status
 * and level, into one stream. CREATOR.createFromParcel reads them back in exactly that sequence. A
 * Parcel carries no field names, so any change to order or types on one side must be mirrored on
 * the other.
 */
package com.solvonia.ke.microloans.network.jsons

import android.os.Parcel
import android.os.Parcelable

data class ReferralResponse(
    val bonusBalance: Float,
    val bonusReceived: Float,
    val bonusTransactions: List<BonusTransaction>,
    val bonusUsed: Float,
    val bonuses: List<Bonus>,
    val collectStatus: CollectStatus,
    val invitationCount: Int,
    val inviteFriendsAvailableForCustomer: Boolean,
    val referralCount: Int,
    val referralLevel: ReferralLevel,
    val referralPaidLoans: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(bonusBalance)
        dest.writeFloat(bonusReceived)
        // Each list is written as its count followed by its items, so the reader knows how many to
        // consume; an empty list writes just 0.
        dest.writeInt(bonusTransactions.size)
        bonusTransactions.forEach { it.writeToParcel(dest, flags) }
        dest.writeFloat(bonusUsed)
        dest.writeInt(bonuses.size)
        bonuses.forEach { it.writeToParcel(dest, flags) }
        // Nested objects write themselves inline into this same Parcel.
        collectStatus.writeToParcel(dest, flags)
        dest.writeInt(invitationCount)
        dest.writeInt(if (inviteFriendsAvailableForCustomer) 1 else 0)
        dest.writeInt(referralCount)
        referralLevel.writeToParcel(dest, flags)
        dest.writeInt(referralPaidLoans)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReferralResponse> {
        override fun createFromParcel(parcel: Parcel): ReferralResponse {
            val bonusBalance = parcel.readFloat()
            val bonusReceived = parcel.readFloat()
            val bonustransactionsSize = parcel.readInt()
            // Reads exactly the stored count of items: a count of 3 makes three createFromParcel
            // calls, and 0 gives an empty list.
            val bonusTransactions =
                (0 until bonustransactionsSize).map { BonusTransaction.createFromParcel(parcel) }
            val bonusUsed = parcel.readFloat()
            val bonusesSize = parcel.readInt()
            val bonuses = (0 until bonusesSize).map { Bonus.createFromParcel(parcel) }
            val collectStatus = CollectStatus.createFromParcel(parcel)
            val invitationCount = parcel.readInt()
            // Mirror of the 1/0 encoding: any nonzero int is true.
            val inviteFriendsAvailableForCustomer = parcel.readInt() != 0
            val referralCount = parcel.readInt()
            val referralLevel = ReferralLevel.createFromParcel(parcel)
            val referralPaidLoans = parcel.readInt()

            return ReferralResponse(
                bonusBalance,
                bonusReceived,
                bonusTransactions,
                bonusUsed,
                bonuses,
                collectStatus,
                invitationCount,
                inviteFriendsAvailableForCustomer,
                referralCount,
                referralLevel,
                referralPaidLoans
            )

        }

        /**
         * Array of nulls sized for the framework to fill.
         */
        override fun newArray(size: Int): Array<ReferralResponse?> = arrayOfNulls(size)
    }

}
