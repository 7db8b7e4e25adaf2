// Stand-in for com.reteno.fcm.RetenoFirebaseMessagingService from the Reteno SDK (com.reteno:fcm,
// not served by Maven Central). A base for the app's messaging service on the real
// FirebaseMessagingService: it records each message's data and each new token in Reteno (once
// Reteno is initialised) and shows nothing.
package com.reteno.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.reteno.core.Reteno

open class RetenoFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        Reteno.instanceOrNull?.recordPush(message.data)
    }

    override fun onNewToken(token: String) {
        Reteno.instanceOrNull?.recordPushToken(token)
    }
}
