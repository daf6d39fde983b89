/*
 * Receives the referral response and ignores it, so nothing changes on success.
 */
package io.calbevio.herochat

import com.apollographql.apollo.api.Response
import io.reactivex.functions.Consumer

internal object SendReferralSuccess : Consumer<Response<s.a.a.u.g.c>> {
    override fun accept(response: Response<s.a.a.u.g.c>) {
    }
}
