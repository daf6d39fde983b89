/*
 * Turns incoming push messages into tappable system notifications and forwards refreshed push
 * tokens to the TokenRepository. onMessageReceived logs every message. Only messages whose
 * is_priledex_push data value parses to true go on to handleDataMessage, which needs both a title
 * and a body. showNotification then derives a notification ID, wraps a click intent for the
 * receiver activity in a one-shot PendingIntent, makes sure the channel exists and posts the
 * notification through NotificationManagerCompat.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.progress.RxUtils
import app.pushtoken.TokenRepository
import com.google.firebase.messaging.RemoteMessage
import com.solvonia.ke.microloans.PushNotificationClickReceiverActivity
import com.zenkafinance.microloans.R
import logging.ErrorLogger

class PushNotificationHandler(
    private val context: Context,
    private val tokenManager: TokenRepository,
    private val rxUtils: RxUtils

) : PushListener {

    /**
     * Resolved lazily, on the first notification, not at construction.
     */
    private val channelId by lazy { context.getString(R.string.default_notification_channel_id) }
    private val fallbackChannelId by lazy { context.getString(R.string.default_notification_channel_id) }

    private fun showNotification(title: String, messageBody: String, pushType: PushType) {
        val notificationId = createNotificationId(title, messageBody)
        val pendingClickIntent = createPendingIntent(pushType, notificationId)
        // Auto-cancel removes the notification once tapped. The high priority matters only below
        // Android O, where there are no channels and the builder's priority applies.
        val notificationBuilder =
            getNotificationBuilder(
                context
            )
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentText(messageBody)
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingClickIntent)
                .setAutoCancel(true)
        NotificationManagerCompat.from(context).notify(notificationId, notificationBuilder.build())
    }

    private fun createNotificationChannel(context: Context) {
        // Channels exist from API 26. This runs before every notification, and re-creating a
        // channel with an existing ID leaves settings the user has changed as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                fallbackChannelId,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.enableVibration(true)
            channel.enableLights(true)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun getNotificationBuilder(context: Context): NotificationCompat.Builder {
        createNotificationChannel(context)
        return NotificationCompat.Builder(context, channelId)
    }

    /**
     * Appending the current time gives repeated identical messages different IDs, so they stack
     * instead of replacing each other.
     */
    private fun createNotificationId(title: String, messageBody: String) =
        (title + messageBody + System.currentTimeMillis().toString()).hashCode()

    private fun createClickIntent(pushType: PushType, uniqueId: Int): Intent {
        val intent = PushNotificationClickReceiverActivity.Companion.createIntent(context,
            pushType
        )
        // A unique action keeps intents distinct under Intent.filterEquals, so each PendingIntent
        // with request code 0 is a new one rather than the one reused from an earlier
        // notification.
        intent.action = uniqueId.toString()
        return intent
    }

    private fun handleDataMessage(notificationsData: Map<String, String>) {
        // A message missing its title or body is dropped without a notification.
        val title = notificationsData["title"] ?: return
        val body = notificationsData["body"] ?: return

        showNotification(title, body, PushType.PRILEDEX)
    }

    /**
     * parseBoolean is true only for a case-insensitive "true"; a missing key gives false.
     */
    private fun isPriledexPush(message: RemoteMessage): Boolean =
        java.lang.Boolean.parseBoolean(message.data["is_priledex_push"])

    private fun createPendingIntent(pushType: PushType, uniqueId: Int): PendingIntent {
        val intent = createClickIntent(pushType, uniqueId)
        // FLAG_IMMUTABLE exists from API 23; FLAG_ONE_SHOT lets the intent be sent only once.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }
        return PendingIntent.getActivity(context, 0, intent, flags)
    }

    private fun sendTokenToServer(token: String) {
        // Only a failure is observed, and it is logged; the save runs on the subscribe scheduler.
        tokenManager.saveToken(token)
            .subscribeOn(rxUtils.subscribeScheduler)
            .subscribe({}, { ErrorLogger.log("saving push token failed: $it") })
    }

    override fun onNewToken(newToken: String) {
        sendTokenToServer(newToken)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        ErrorLogger.log("remote message received: $message")
        if (isPriledexPush(message)) {
            handleDataMessage(message.data)
        }
    }
}
