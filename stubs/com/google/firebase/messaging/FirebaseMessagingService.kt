// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging): the
// platform starts the service with an intent, and the service hands it on as the real one does:
// action com.google.firebase.MESSAGING_EVENT (the data payload in the extras) to onMessageReceived,
// action com.google.firebase.messaging.NEW_TOKEN (extra "token") to onNewToken.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        when (intent?.action) {
            "com.google.firebase.MESSAGING_EVENT" ->
                onMessageReceived(RemoteMessage(extras?.keySet()?.associateWith { extras.get(it).toString() }.orEmpty()))
            "com.google.firebase.messaging.NEW_TOKEN" -> intent.getStringExtra("token")?.let { onNewToken(it) }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
