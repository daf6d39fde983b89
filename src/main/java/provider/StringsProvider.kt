package provider

import ai.priledex.ui.view.NotificationBar.Notification2
import app.chat.ChatStrings

/**
 * The chat's texts. Implementations give the whole set; the chat screen reads single texts
 * through the members below.
 */
interface StringsProvider {
    fun getStringResources(): ChatStrings

    fun inputHint(): String = getStringResources().inputHint

    fun deliveredText(): String = getStringResources().deliveredText

    fun readText(): String = getStringResources().readText

    fun errorText(): String = getStringResources().deliveryErrorText

    fun retryText(): String = getStringResources().tryAgainText

    fun defaultFileName(): String = getStringResources().attachmentText

    /**
     * The toast for an attachment that is too large.
     */
    fun getMessage(): String = getStringResources().tooLargeAttachmentText

    /**
     * The text of the notification bar for each connection notification.
     */
    fun stringFor(notification: Notification2): String = with(getStringResources()) {
        when (notification) {
            Notification2.FirstErrorNotification -> chatConnectionErrorText
            Notification2.SuccessNotification -> chatConnectionRestoredText
            Notification2.SecondErrorNotification -> historyDownloadErrorText
            Notification2.ThirdErrorNotification -> couldNotOpenFileText
            Notification2.FourthErrorNotification -> openWebBrowserErrorText
            Notification2.FifthErrorNotification -> downloadErrorText
            Notification2.SixthErrorNotification -> unexpectedErrorText
        }
    }
}
