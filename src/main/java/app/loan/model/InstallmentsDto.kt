/*
 * Describes one scheduled installment: its number, its date, and its principal, interest,
 * commission and total amounts. writeToParcel and CREATOR.createFromParcel move these values
 * through a Parcel in one fixed order, with the date serialized and cast back to Date on read.
 * Adding a field means adding a write and a read at the same position.
 */
package app.loan.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class InstallmentsDto (
        val number: Int,
        val date: Date,
        val principal: Double,
        val interest: Double,
        val commission: Double,
        val total: Double
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(number)
        parcel.writeSerializable(date)
        parcel.writeDouble(principal)
        parcel.writeDouble(interest)
        parcel.writeDouble(commission)
        parcel.writeDouble(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstallmentsDto> {
            override fun createFromParcel(parcel: Parcel): InstallmentsDto {
                // The reads follow the order of writeToParcel: number, date, then the four
                // amounts.
                return InstallmentsDto(
                        parcel.readInt(),
                        parcel.readSerializable() as Date,
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<InstallmentsDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
