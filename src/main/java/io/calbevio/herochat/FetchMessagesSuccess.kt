/*
 * Ignores the Boolean the fetch chain emits, which is the result of adding the subscription
 * disposable.
 */
package io.calbevio.herochat

import io.reactivex.functions.Consumer

internal object FetchMessagesSuccess : Consumer<Boolean> {
    override fun accept(added: Boolean) {
    }
}
