/*
 * A Parcelable record of one bonus transaction: amount, loan id, date, optional reference number
 * and type.
 */
package com.solvonia.ke.microloans.network.jsons

import android.os.Parcel
import android.os.Parcelable

data class BonusTransaction(
    val amount: Float,
    val loanId: Long,
    val transactionDate: String,
    val referenceNumber: String?,
    val type: TransactionType
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order
     * corrupts every field after the change.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        TransactionType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(amount)
        parcel.writeLong(loanId)
        parcel.writeString(transactionDate)
        parcel.writeString(referenceNumber)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BonusTransaction> {
        override fun createFromParcel(parcel: Parcel): BonusTransaction {
            return BonusTransaction(parcel)
        }

        override fun newArray(size: Int): Array<BonusTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
