/*
 * Stateless singleton that passes the OUT_OF_ORDER SDK error to the SDK's shared error handler.
 */
package app.usecase

import app.chat.SdkError
import priledex.Priledex as ChatSdk

internal object OutOfOrderErrorReporter {
    fun reportOutOfOrderError() {
        val outOfOrderSdkError = SdkError.OUT_OF_ORDER
        ChatSdk.handleSdkError(outOfOrderSdkError)
    }
}
