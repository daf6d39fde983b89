// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, not served here):
// a received push, with the data payload the app reads.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>) {
    override fun toString() = "RemoteMessage(data=$data)"
}
