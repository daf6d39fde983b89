/*
 * Holds one active loan's amounts, dates and nested limit, extension and top-up DTOs, and copies
 * them to and from an Android Parcel by hand. writeToParcel writes every field in a fixed order
 * and CREATOR.createFromParcel reads them back in that same order, so a field added, removed or
 * moved on one side must change the other side in the same place. The nested DTOs and each
 * installment write their own fields inline with no marker or length, so their internal order must
 * also match their own readers. The installment list is the one variable-length part: it is
 * written as a count followed by that many records.
 */
package app.loan.model

import android.os.Parcel
import android.os.Parcelable
import com.solvonia.ke.microloans.network.jsons.ActiveInstallment
import java.util.Date

/**
 * Constructor parameter order is also the read order in createFromParcel, because the reader
 * passes values positionally.
 */
data class ActiveLoanDto(
    val installments: List<ActiveInstallment>,
    val interestDue: Double,
    val nextPaymentDate: Date,
    val number: String,
    val penaltyDue: Double,
    val principalDue: Double,
    val totalDue: Double,
    val totalPaid: Double,
    val vatDue: Double,
    val creditLimit: CreditLimitDto,
    val shouldHaveExtensions: ExtensionsDto2,
    val shouldHaveTopUp: TopUpEligibilityDto,
    val commissionDue: Double,
    val feesDue: Double,
    val totalOutstanding: Double,
    val interestOutstanding: Double,
    val penaltyOutstanding: Double,
    val principalOutstanding: Double,
    val commissionOutstanding: Double,
    val issueDate: Date,
    val dueDate: Date,
    val principalDisbursed: Double,
    val isInDisbursingState: Boolean,
    val maturityDate: Date,
    val externalAgencyFeeCharged: Double,
    val externalAgencyFeeOutstanding: Double,
    val principalApproved: Int,
    val apr: Int
): Parcelable {

    /** Approved but not paid out yet. */
    fun isPending() = isInDisbursingState

    /** What the repay screen offers: the amount due now, and at most what is outstanding. */
    val amountDue: Double get() = totalDue
    val maxRepayAmount: Double get() = totalOutstanding
    val maxValueForSpecificAmount: Double get() = totalOutstanding

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many installment records follow; for
        // example, 3 installments are written as 3 and then three records.
        parcel.writeInt(installments.size)
        installments.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(interestDue)
        // Dates go through Java serialization and come back as Serializable, which the reader
        // casts to Date.
        parcel.writeSerializable(nextPaymentDate)
        parcel.writeString(number)
        parcel.writeDouble(penaltyDue)
        parcel.writeDouble(principalDue)
        parcel.writeDouble(totalDue)
        parcel.writeDouble(totalPaid)
        parcel.writeDouble(vatDue)
        // Each nested DTO writes its fields directly into this parcel, so the reader must call
        // that DTO's CREATOR at exactly this position.
        creditLimit.writeToParcel(parcel, flags)
        shouldHaveExtensions.writeToParcel(parcel, flags)
        shouldHaveTopUp.writeToParcel(parcel, flags)
        parcel.writeDouble(commissionDue)
        parcel.writeDouble(feesDue)
        parcel.writeDouble(totalOutstanding)
        parcel.writeDouble(interestOutstanding)
        parcel.writeDouble(penaltyOutstanding)
        parcel.writeDouble(principalOutstanding)
        parcel.writeDouble(commissionOutstanding)
        parcel.writeSerializable(issueDate)
        parcel.writeSerializable(dueDate)
        parcel.writeDouble(principalDisbursed)
        // Parcel has no Boolean writer here, so true is stored as 1 and false as 0; the reader
        // treats any non-zero value as true.
        parcel.writeInt(if (isInDisbursingState) 1 else 0)
        parcel.writeSerializable(maturityDate)
        parcel.writeDouble(externalAgencyFeeCharged)
        parcel.writeDouble(externalAgencyFeeOutstanding)
        parcel.writeInt(principalApproved)
        parcel.writeInt(apr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ActiveLoanDto> {
            override fun createFromParcel(parcel: Parcel): ActiveLoanDto {
                return ActiveLoanDto(
                        parcel.readInt().let {
                            val list = mutableListOf<ActiveInstallment>()
                            // Reads exactly the counted number of records; a count of 0 gives an
                            // empty list.
                            for (i in 0 until it) {
                                list.add(ActiveInstallment.CREATOR.createFromParcel(parcel))
                            }
                            return@let list
                        },
                        parcel.readDouble(),
                        parcel.readSerializable() as Date,
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        CreditLimitDto.CREATOR.createFromParcel(parcel),
                        ExtensionsDto2.CREATOR.createFromParcel(parcel),
                        TopUpEligibilityDto.CREATOR.createFromParcel(parcel),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        parcel.readDouble(),
                        parcel.readInt() != 0,
                        parcel.readSerializable() as Date,
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readInt()
                )
            }
            // Used by Android when unparceling arrays of this type; the slots start null and are
            // filled afterwards.
            override fun newArray(size: Int): Array<ActiveLoanDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
