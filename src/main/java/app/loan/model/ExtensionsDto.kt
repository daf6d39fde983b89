/*
 * Describes a loan extension as a price, a term, the new due date and an apr. The object is
 * written to a Parcel and read back field by field in one fixed order, so changing either side
 * means changing both.
 */
package app.loan.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ExtensionsDto (
    val price: Double,
    val term: Int,
    val newDueDate: Date,
    val apr: Int
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(price)
        parcel.writeInt(term)
        // The Date is serialized, and the reader casts it back to Date.
        parcel.writeSerializable(newDueDate)
        parcel.writeInt(apr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtensionsDto> {
            override fun createFromParcel(parcel: Parcel): ExtensionsDto {
                return ExtensionsDto(
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readSerializable() as Date,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ExtensionsDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
