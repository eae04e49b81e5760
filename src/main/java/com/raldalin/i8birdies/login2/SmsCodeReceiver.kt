/*
 * Reads incoming SMS broadcasts and passes a numeric code from one fixed sender to a listener. For
 * each PDU it builds an SmsMessage and compares the displayed sender with SENDER_NUMBER. On a
 * match it takes the digit run from the body and aborts the ordered broadcast, so lower-priority
 * receivers do not get it. Callers register it for the action string held in the companion.
 */
package com.raldalin.i8birdies.login2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage
import java.util.regex.Pattern

open class SmsCodeReceiver(
    private val onReceiveSMSListener: OnSmsCodeListener
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        if (intent.action == action) {
            val bundle = intent.extras
            val pdus = bundle?.get("pdus")
            // Missing extras, or pdus that are not an array, make the receiver do nothing.
            if (pdus is Array<*>) {
                for (pdu in pdus) {
                    val message = SmsMessage.createFromPdu(pdu as ByteArray)
                    val originateNumber = message.displayOriginatingAddress
                    val body = message.displayMessageBody

                    if (SENDER_NUMBER == originateNumber) {
                        // keeps the last run of three or more digits in the body
                        val pattern = Pattern.compile("\\d\\d\\d+")
                        val matcher = pattern.matcher(body)
                        var codeToReturn: String? = null
                        while (matcher.find()) {
                            codeToReturn = matcher.group(0)
                        }
                        // A body with no run of three or more digits, such as "Code: 12", reaches
                        // no listener, yet the broadcast is still aborted below.
                        if (codeToReturn != null) {
                            onReceiveSMSListener.onCodeReceived(codeToReturn)
                        }
                        abortBroadcast()
                    }
                }
            }
        }
    }

    interface OnSmsCodeListener {
        fun onCodeReceived(code: String)
    }

    companion object {
        @JvmStatic
        val action: String = "android.provider.Telephony.SMS_RECEIVED"
        private const val SENDER_NUMBER = "5550100000"
    }
}
