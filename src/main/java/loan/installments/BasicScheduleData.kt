/*
 * Carries one installment's long date, outstanding amount, status name and number as strings, and
 * is parcelable so it can be written inside InstallmentOnDetails.
 */
package loan.installments

import android.os.Parcel
import android.os.Parcelable

data class BasicScheduleData(
    val date: String,
    val value: String,
    val status: String,
    val number: String
) : Parcelable {

    /**
     * The fields are written in a fixed order, and createFromParcel reads them back in that same
     * order, so reordering either side mixes up the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(date)
            writeString(value)
            writeString(status)
            writeString(number)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasicScheduleData> {
        override fun createFromParcel(parcel: Parcel): BasicScheduleData {
            return BasicScheduleData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BasicScheduleData?> {
            return arrayOfNulls(size)
        }
    }
}
