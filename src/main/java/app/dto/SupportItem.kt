/*
 * A titled group of FAQ items that compares by title and answer list and can be passed through an
 * Android Parcel. writeToParcel and SupportItemCreator must use the same field order: title, item
 * count, then each FaqItem in turn.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable

class SupportItem constructor(
    val title: String,
    val answers: List<FaqItem>

) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportItem) return false

        if (title != other.title) return false
        if (answers != other.answers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + answers.hashCode()
        return result
    }

    override fun toString(): String {
        return "SupportItem(title=$title, answers=$answers)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The count tells the creator how many FaqItem payloads follow; two answers write 2 and
        // then two item bodies.
        dest.writeInt(answers.size)
        answers.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class SupportItemCreator : Parcelable.Creator<SupportItem> {
        /**
         * Reads fields in the order they were written; a null title fails the non-null assertion
         * with an exception.
         */
        override fun createFromParcel(parcel: Parcel): SupportItem =
            SupportItem(
                parcel.readString()!!,
                parcel.readInt().let { 0.until(it) }
                    .map { FaqItem.CREATOR.createFromParcel(parcel) }
            )

        override fun newArray(size: Int): Array<SupportItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportItem> = SupportItemCreator()
    }
}
