/*
 * Receives the set-metadata response and ignores it, so nothing changes on success.
 */
package io.calbevio.herochat

import com.apollographql.apollo.api.Response
import io.reactivex.functions.Consumer

internal object SetMetadataSuccess : Consumer<Response<s.a.a.u.e.c>> {
    override fun accept(response: Response<s.a.a.u.e.c>) {
    }
}
