/*
 * Builds the chat's ChatStrings from localized string resources.
 */
package app.network.di

import android.content.Context
import app.chat.ChatStrings
import provider.StringsProvider
import sdk.R

/**
 * Holds only the context, and no string is cached between calls.
 */
class StringResourcesProvider(private val context: Context) : StringsProvider {
    override fun getStringResources(): ChatStrings {
        // Each string is read with context.getString at call time, so the values follow the
        // context's current locale. The arguments are positional and must stay in the order of the
        // ChatStrings constructor. The trailing comma is valid Kotlin.
        return ChatStrings(
            context.getString(R.string.text_input_hint),
            context.getString(R.string.message_delivery_delivered),
            context.getString(R.string.message_delivery_read),
            context.getString(R.string.delivery_error_message),
            context.getString(R.string.message_delivery_try_again),
            context.getString(R.string.download_permission_title),
            context.getString(R.string.download_permission_message),
            context.getString(R.string.permission_positive_button),
            context.getString(R.string.permission_negative_button),
            context.getString(R.string.attachment),
            context.getString(R.string.too_large_attachment_file),
            context.getString(R.string.could_not_open_file),
            context.getString(R.string.chat_connection_error),
            context.getString(R.string.chat_connection_restored),
            context.getString(R.string.history_download_error),
            context.getString(R.string.open_web_browser_error),
            context.getString(R.string.unexpected_error),
            context.getString(R.string.download_error),
        )
    }
}
