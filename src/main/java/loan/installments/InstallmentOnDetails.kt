/*
 * Holds one installment's display values (formatted strings, flags and raw amounts) and writes
 * them into a Parcel and back. writeToParcel and CREATOR.createFromParcel must stay in step,
 * because every field, including the nested BasicScheduleData, is written and read in one fixed
 * sequence with no tags.
 */
package loan.installments

import android.os.Parcel
import android.os.Parcelable
import com.solvonia.ke.microloans.network.jsons.InstallmentStatus
import com.zenkafinance.microloans.R

data class InstallmentOnDetails(
    val repaymentDate: String,
    val isOverDate: Boolean,
    val totalAmount: String,
    val totalDue: String,
    val principal: String,
    val interest: Double,
    val commission: Double,
    val penalty: Double,
    val shouldShowPenalty: Boolean,
    val number: String,
    val installmentServiceFee: String,
    val showInstallmentServiceFee: Boolean,
    val textColor: Int = if (isOverDate) R.color.lipstick else android.R.color.black,
    val basicScheduleData: BasicScheduleData,
    val externalAgencyFee: Double,
    val totalOutstanding: Int,
    val totalPaid: Int,
    val status: InstallmentStatus
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(repaymentDate)
            // Booleans are stored as 1 or 0, and any non-zero int reads back as true.
            writeInt(if (isOverDate) 1 else 0)
            writeString(totalAmount)
            writeString(totalDue)
            writeString(principal)
            writeDouble(interest)
            writeDouble(commission)
            writeDouble(penalty)
            writeInt(if (shouldShowPenalty) 1 else 0)
            writeString(number)
            writeString(installmentServiceFee)
            writeInt(if (showInstallmentServiceFee) 1 else 0)
            // textColor is written out so the restored object keeps the value that was sent
            // instead of recomputing the default.
            writeInt(textColor)
            // The nested object writes its four strings inline here, and createFromParcel reads
            // them at the same point through BasicScheduleData.CREATOR.
            basicScheduleData.writeToParcel(this, flags)
            writeDouble(externalAgencyFee)
            writeInt(totalOutstanding)
            writeInt(totalPaid)
            // The status is stored as its enum name, and valueOf throws IllegalArgumentException
            // if the name read back matches no constant.
            writeString(status.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InstallmentOnDetails> {
        override fun createFromParcel(parcel: Parcel): InstallmentOnDetails {
            return InstallmentOnDetails(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                BasicScheduleData.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                InstallmentStatus.valueOf(
                    parcel.readString()
                )
            )
        }

        override fun newArray(size: Int): Array<InstallmentOnDetails?> {
            return arrayOfNulls(size)
        }
    }
}
