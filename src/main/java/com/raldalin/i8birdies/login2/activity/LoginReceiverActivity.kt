package com.raldalin.i8birdies.login2.activity

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.login2.SmsCodeReceiver

/**
 * A screen that waits for a verification code by SMS. While it is in the foreground, codes read by
 * SmsCodeReceiver are handed to onCodeReceived.
 */
open class LoginReceiverActivity : BaseActivity(), SmsCodeReceiver.OnSmsCodeListener {

    private var smsReceiver: SmsCodeReceiver? = null

    override fun onResume() {
        super.onResume()
        if (smsReceiver == null) {
            val receiver = SmsCodeReceiver(this)
            val filter = IntentFilter(SmsCodeReceiver.action)
            // SMS broadcasts come from the system, so the receiver must be exported to get them.
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
            smsReceiver = receiver
        }
    }

    override fun onPause() {
        smsReceiver?.let { unregisterReceiver(it) }
        smsReceiver = null
        super.onPause()
    }

    override fun onCodeReceived(code: String) {
    }
}
