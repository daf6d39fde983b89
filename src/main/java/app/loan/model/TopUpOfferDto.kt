/*
 * Holds the cost parts of a top-up offer and carries them through a Parcel as four doubles
 * followed by the apr int. It can be built from a TopUpOffer, whose totalOutstanding becomes
 * totalCost.
 */
package app.loan.model

import android.os.Parcel
import android.os.Parcelable
import com.solvonia.ke.microloans.network.jsons.TopUpOffer

data class TopUpOfferDto(
        val totalCost: Double,
        val principal: Double,
        val commission: Double,
        val interest: Double,
        val apr: Int
) : Parcelable {

    /**
     * totalCost takes its value from totalOutstanding. The other fields keep the same names as in
     * TopUpOffer.
     */
    constructor(offer: TopUpOffer) : this(
            offer.totalOutstanding,
            offer.principal,
            offer.commission,
            offer.interest,
            offer.apr
    ) {}

    override fun describeContents(): Int {
        return 0
    }

    /**
     * TopUpEligibilityDto writes these fields right after its own presence marker, so this order
     * must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(totalCost)
        out.writeDouble(principal)
        out.writeDouble(commission)
        out.writeDouble(interest)
        out.writeInt(apr)
    }

    companion object CREATOR : Parcelable.Creator<TopUpOfferDto> {
        override fun createFromParcel(parcel: Parcel): TopUpOfferDto {
            // Arguments are evaluated left to right, so the four doubles land in totalCost,
            // principal, commission and interest in write order. Reordering constructor parameters
            // would silently swap values.
            return TopUpOfferDto(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TopUpOfferDto?> {
            return arrayOfNulls(size)
        }
    }
}
