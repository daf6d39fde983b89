/*
 * Receives the mark-active response and ignores it, so nothing changes on success.
 */
package io.calbevio.herochat

import com.apollographql.apollo.api.Response
import io.reactivex.functions.Consumer

internal object MarkActiveSuccess : Consumer<Response<s.a.a.u.a.d>> {
    override fun accept(response: Response<s.a.a.u.a.d>) {
    }
}
