package app.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject

/** The app's Firebase messaging service: pushes and new tokens go to the push handler. */
class PushMessagingService : FirebaseMessagingService() {
    private val pushListener: PushListener by inject()

    override fun onMessageReceived(message: RemoteMessage) = pushListener.onMessageReceived(message)

    override fun onNewToken(token: String) = pushListener.onNewToken(token)
}
