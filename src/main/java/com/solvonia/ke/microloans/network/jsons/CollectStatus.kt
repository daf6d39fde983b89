/*
 * Holds three flags: whether bonus disbursement is available, whether it is frozen, and whether
 * loan repayment is available. It is Parcelable, so Android can pass it between components.
 */
package com.solvonia.ke.microloans.network.jsons

import android.os.Parcel
import android.os.Parcelable

data class CollectStatus(
    val bonusDisbursementAvailable: Boolean,
    val bonusDisbursementFrozen: Boolean,
    val loanRepaymentAvailable: Boolean
): Parcelable {

    /**
     * Reads each flag back as an int, with nonzero meaning true, in the order writeToParcel wrote
     * them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is written as 1 or 0 because it is stored as an int.
        parcel.writeInt(if (bonusDisbursementAvailable) 1 else 0)
        parcel.writeInt(if (bonusDisbursementFrozen) 1 else 0)
        parcel.writeInt(if (loanRepaymentAvailable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectStatus> {
        override fun createFromParcel(parcel: Parcel): CollectStatus {
            return CollectStatus(parcel)
        }

        override fun newArray(size: Int): Array<CollectStatus?> {
            return arrayOfNulls(size)
        }
    }
}
