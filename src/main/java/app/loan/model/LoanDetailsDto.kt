/*
 * Holds one loan option's figures and its installment schedule so they can be passed between
 * Android components as a Parcelable. A LoansOptions value is turned into this type through the
 * secondary constructor, which also turns each installment into an InstallmentsDto. writeToParcel
 * and CREATOR.createFromParcel use one fixed field order: strings, ints, a count-prefixed
 * installment list, eight doubles, then principalInt, productName and apr. A Parcel stores no
 * field names, so any change to one method must be made in the other at the same position.
 */
package app.loan.model

import android.os.Parcel
import android.os.Parcelable
import com.solvonia.ke.microloans.network.jsons.LoansOptions

data class LoanDetailsDto(
        val principal: String,
        val optionKey: String,
        val term: Int,
        val installmentCount: Int,
        val installments: List<InstallmentsDto>,
        val interest: Double,
        val commission: Double,
        val total: Double,
        val disbursementAmount: Double,
        val interestRate: Double,
        val commissionRate: Double,
        val totalFeeRate: Double,
        val penaltyRate: Double,
        val principalInt: Int,
        val productName: String,
        val apr: Int
): Parcelable {
    /**
     * The principal is stored twice, as text and as the Int principalInt. For example, a principal
     * of 5000 becomes "5000" and 5000.
     */
    constructor(loanOption: LoansOptions) : this (
            loanOption.principal.toString(),
            loanOption.optionKey,
            loanOption.term,
            loanOption.installmentCount,
            loanOption.installments.map {
                // Each installment is copied field by field, so the schedule keeps its order and
                // length from loanOption.installments.
                InstallmentsDto(
                        it.number,
                        it.date,
                        it.principal,
                        it.interest,
                        it.commission,
                        it.total
                )
            },
            loanOption.interest,
            loanOption.commission,
            loanOption.total,
            loanOption.disbursementAmount,
            loanOption.interestRate,
            loanOption.commissionRate,
            loanOption.totalFeeRate,
            loanOption.penaltyRate,
            loanOption.principal,
            loanOption.productName,
            loanOption.apr
    ) {}

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel. Moving or adding a write without
     * the matching read shifts every later value into the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(principal)
        out.writeString(optionKey)
        out.writeInt(term)
        out.writeInt(installmentCount)
        // The size goes first so the reader knows how many installment records follow. Three
        // installments write 3, then three records.
        out.writeInt(installments.size)
        for (item in installments) {
            item.writeToParcel(out, flags)
        }
        out.writeDouble(interest)
        out.writeDouble(commission)
        out.writeDouble(total)
        out.writeDouble(disbursementAmount)
        out.writeDouble(interestRate)
        out.writeDouble(commissionRate)
        out.writeDouble(totalFeeRate)
        out.writeDouble(penaltyRate)
        out.writeInt(principalInt)
        out.writeString(productName)
        out.writeInt(apr)
    }

    companion object CREATOR : Parcelable.Creator<LoanDetailsDto> {
        override fun createFromParcel(parcel: Parcel): LoanDetailsDto {
            // The !! throws if the parcel held a null string. The writer only writes these
            // non-null String fields.
            val principal = parcel.readString()!!
            val optionKey = parcel.readString()!!
            val term = parcel.readInt()
            val installmentCount = parcel.readInt()

            val installmentsSize = parcel.readInt()
            // The installments are read here, between the ints and the doubles, because
            // writeToParcel writes them at that point.
            val installments = MutableList<InstallmentsDto>(size = installmentsSize) {
                InstallmentsDto.CREATOR.createFromParcel(parcel)
            }

            val interest = parcel.readDouble()
            val commission = parcel.readDouble()
            val total = parcel.readDouble()
            val disbursementAmount = parcel.readDouble()
            val interestRate = parcel.readDouble()
            val commissionRate = parcel.readDouble()
            val totalFeeRate = parcel.readDouble()
            val penaltyRate = parcel.readDouble()
            // principalInt is read after penaltyRate, not next to principal, because that is where
            // writeToParcel writes it.
            val principalInt = parcel.readInt()
            val productName = parcel.readString()!!
            val apr = parcel.readInt()
            return LoanDetailsDto(
                    principal,
                    optionKey,
                    term,
                    installmentCount,
                    installments,
                    interest,
                    commission,
                    total,
                    disbursementAmount,
                    interestRate,
                    commissionRate,
                    totalFeeRate,
                    penaltyRate,
                    principalInt,
                    productName,
                    apr
            )
        }

        override fun newArray(size: Int): Array<LoanDetailsDto?> {
            return arrayOfNulls(size)
        }
    }
}
