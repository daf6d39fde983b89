/*
 * Holds one active-loan installment's due date, amounts and status, and flattens it into a Parcel
 * so it can travel in a Bundle or Intent. The Parcel only holds values in sequence, so
 * writeToParcel and CREATOR must use the same order of fields.
 */
package com.solvonia.ke.microloans.network.jsons

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * One installment of the active loan, as loan/active lists it. Parcelled by hand, in declaration
 * order, like the ActiveLoanDto that embeds it.
 */
data class ActiveInstallment(
    val number: String,
    val dueDate: Date,
    val principal: Double,
    val interest: Double,
    val commission: Double,
    val penalty: Double,
    val installmentServiceFee: Double,
    val externalAgencyFee: Double,
    val total: Double,
    val totalOutstanding: Double,
    val totalPaid: Double,
    val status: InstallmentStatus
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeSerializable(dueDate)
        // The nine amounts are written in this order, and createFromParcel reads nine doubles back
        // in the same order. Moving one on either side shifts every later value.
        listOf(principal, interest, commission, penalty, installmentServiceFee, externalAgencyFee, total,
            totalOutstanding, totalPaid).forEach(parcel::writeDouble)
        // The status goes by enum name, so a name that is no longer a constant makes valueOf throw
        // on reading.
        parcel.writeString(status.name)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * Android looks CREATOR up as a static field, which JvmField provides.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActiveInstallment> {
            override fun createFromParcel(parcel: Parcel) = ActiveInstallment(
                parcel.readString()!!, parcel.readSerializable() as Date, parcel.readDouble(),
                parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
                parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
                InstallmentStatus.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<ActiveInstallment?> = arrayOfNulls(size)
        }
    }
}
