/*
 * Carries three credit-limit figures: the total, the available part and the used part. An instance
 * can be built directly, copied from an ActiveLoan, or rebuilt from a Parcel. writeToParcel and
 * createFromParcel use the same field order, and ActiveLoanDto embeds this record inline in its
 * own parcel.
 */
package app.loan.model

import android.os.Parcel
import android.os.Parcelable
import com.solvonia.ke.microloans.network.jsons.ActiveLoan

data class CreditLimitDto (
        val creditLimit: Double,
        val creditLimitAv: Double,
        val creditLimitUsed: Double
): Parcelable {

    /**
     * Takes creditLimitAvailable from the loan and stores it as creditLimitAv.
     */
    constructor(activeLoan: ActiveLoan): this(
            activeLoan.creditLimit,
            activeLoan.creditLimitAvailable,
            activeLoan.creditLimitUsed
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(creditLimit)
        parcel.writeDouble(creditLimitAv)
        parcel.writeDouble(creditLimitUsed)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditLimitDto> {
            override fun createFromParcel(parcel: Parcel): CreditLimitDto {
                // Kotlin evaluates the arguments left to right, so the three reads fill
                // creditLimit, creditLimitAv and creditLimitUsed in write order.
                return CreditLimitDto(parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
            }

            override fun newArray(size: Int): Array<CreditLimitDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
