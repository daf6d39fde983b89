/*
 * Ignores the Unit emitted after the sent message has been processed.
 */
package io.calbevio.herochat

import io.reactivex.functions.Consumer

internal object SendMessageSuccess : Consumer<Unit> {
    override fun accept(result: Unit) {
    }
}
