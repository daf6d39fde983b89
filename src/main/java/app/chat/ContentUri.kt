/*
 * Wraps a raw URI string in its own value type.
 */
package app.chat

data class ContentUri(val stringValue: String) {
    /**
     * The empty companion object gives extension functions a ContentUri.Companion receiver.
     */
    companion object
}
