/*
 * Carries a flag and a list of ExtensionsDto items through an Android Parcel: writeToParcel writes
 * the flag as 1 or 0, then the item count, then each item, and CREATOR reads them back in that
 * same order.
 */
package app.loan.model

import android.os.Parcel
import android.os.Parcelable

data class ExtensionsDto2 (
        val should: Boolean,
        val list: List<ExtensionsDto>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (should) 1 else 0)
        out.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ExtensionsDto2> {
        override fun createFromParcel(parcel: Parcel): ExtensionsDto2 {
            val should = parcel.readInt() != 0
            val listSize = parcel.readInt()
            // The count read just before sets the list size, and each element reads its own fields
            // from the parcel in turn, so a count of 2 reads two ExtensionsDto records.
            val list = MutableList<ExtensionsDto>(size = listSize) {
                ExtensionsDto.CREATOR.createFromParcel(parcel)
            }
            return ExtensionsDto2(
                    should,
                    list
            )
        }

        override fun newArray(size: Int): Array<ExtensionsDto2?> {
            return arrayOfNulls(size)
        }
    }
}
