/*
 * Carries a bonus amount and its date string, and lets Android pass it between components as a
 * Parcelable by writing and reading the two fields in the same fixed order.
 */
package com.solvonia.ke.microloans.network.jsons

import android.os.Parcel
import android.os.Parcelable

data class Bonus(
    val amount: Float,
    val date: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(amount)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bonus> {
        override fun createFromParcel(parcel: Parcel): Bonus {
            return Bonus(parcel)
        }

        override fun newArray(size: Int): Array<Bonus?> {
            return arrayOfNulls(size)
        }
    }
}
