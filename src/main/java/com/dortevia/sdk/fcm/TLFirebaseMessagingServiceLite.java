/*
 * Receives Firebase push messages: each one passes through the base handler, is logged through
 * goat, then goes with this service to donkey's chained handler.
 */
package com.dortevia.sdk.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dortevia.donkey;
import com.dortevia.goat;

public class TLFirebaseMessagingServiceLite extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        goat.aardvark("FCM Message received");

        donkey.aardvark_27().aardvark_8().aardvark(message, this);
    }
}
