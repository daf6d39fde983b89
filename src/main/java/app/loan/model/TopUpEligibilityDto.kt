/*
 * Records whether a top-up is offered, the optional offer, and the minimum and step amounts for
 * choosing it, and carries them through a Parcel. It can be built from an ActiveLoanResponse,
 * which works out eligibility itself, or from a caller-supplied flag with a TopUpAvailable credit
 * limit. A marker int comes before the optional offer so the reader knows whether offer bytes
 * follow.
 */
package app.loan.model

import android.os.Parcel
import android.os.Parcelable
import app.dto.TopUpAvailable
import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse

data class TopUpEligibilityDto(
        val should: Boolean,
        val offer: TopUpOfferDto?,
        val minAmount: Double,
        val stepAmount: Double
) : Parcelable {
    /**
     * Eligible only when an offer exists and the available credit limit is above 0.0. A missing
     * activeLoan or limit counts as 0.0, so an offer with no limit gives false. Missing
     * topUpSettings gives 0.0 for both amounts.
     */
    constructor(should: ActiveLoanResponse) : this(
            should.topUpOffer != null && (should.activeLoan?.creditLimitAvailable ?: 0.0) > 0.0,
            if (should.topUpOffer != null) TopUpOfferDto(should.topUpOffer) else null,
            should.topUpSettings?.minAmount ?: 0.0,
            should.topUpSettings?.amountStep ?: 0.0
    ){
    }

    constructor(eligible: Boolean, offer: TopUpOfferDto, topUpAvailible: TopUpAvailable) : this(
            eligible,
            offer,
            topUpAvailible.creditLimit.min.toDouble(),
            topUpAvailible.creditLimit.step.toDouble()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (should) 1 else 0)
        // Writes 0 for no offer, or 1 followed by the offer's fields. createFromParcel relies on
        // this marker.
        if (offer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            offer.writeToParcel(out, flags)
        }
        out.writeDouble(minAmount)
        out.writeDouble(stepAmount)

    }

    companion object CREATOR : Parcelable.Creator<TopUpEligibilityDto> {
        override fun createFromParcel(parcel: Parcel): TopUpEligibilityDto {
            val should = parcel.readInt() != 0
            val offerIndicated = parcel.readInt()
            // Any nonzero marker means offer fields follow. With 0, no bytes are read for the
            // offer, and minAmount is read next.
            val offer = if (offerIndicated == 0) null else TopUpOfferDto.CREATOR.createFromParcel(parcel)
            val minAmount = parcel.readDouble()
            val stepAmount = parcel.readDouble()

            return TopUpEligibilityDto(
                    should,
                    offer,
                    minAmount,
                    stepAmount
            )
        }

        override fun newArray(size: Int): Array<TopUpEligibilityDto?> {
            return arrayOfNulls(size)
        }
    }

}
