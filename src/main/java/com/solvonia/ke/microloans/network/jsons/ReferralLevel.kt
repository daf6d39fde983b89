/*
 * Referral progress value that Android can pass between components by flattening its three fields
 * into a Parcel.
 */
package com.solvonia.ke.microloans.network.jsons

import android.os.Parcel
import android.os.Parcelable

data class ReferralLevel(
    val allLevelCompleted: Boolean,
    val leftToNextLevel: Int,
    val level: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and the fields must be read back in this same order.
        dest.writeInt(if (allLevelCompleted) 1 else 0)
        dest.writeInt(leftToNextLevel)
        dest.writeInt(level)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReferralLevel> {
        /**
         * Reads in write order, and any nonzero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel) = ReferralLevel(
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<ReferralLevel?> = arrayOfNulls(size)
    }
}
