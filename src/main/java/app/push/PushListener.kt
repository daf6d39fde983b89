/*
 * Callbacks for push token refreshes and incoming Firebase Cloud Messaging messages.
 */
package app.push

import com.google.firebase.messaging.RemoteMessage

interface PushListener {
    fun onNewToken(newToken: String)
    fun onMessageReceived(message: RemoteMessage)
}
