/*
 * Makes a title and answer pair Parcelable so it can be written to and rebuilt from an Android
 * Parcel.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable

data class FaqItem(val title: String, val answer: String) : Parcelable {
    /**
     * The write order, title then answer, must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(answer)
    }

    /**
     * Zero signals that the parcel contents hold no file descriptors.
     */
    override fun describeContents() = 0

    class FaqItemCreator : Parcelable.Creator<FaqItem> {
        /**
         * Returns a nulls-only array of the requested size, as the Creator contract expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<FaqItem>(size)

        override fun createFromParcel(parcel: Parcel) = FaqItem(parcel.readString(), parcel.readString())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FaqItem> = FaqItemCreator()
    }
}
