package share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Telephony

/** Hands a text message to the phone's messaging app, addressed to one number. */
object MessageShareUtil {
    /**
     * Opens the default SMS app when there is one; otherwise any app that sends plain text is
     * offered. A null number leaves the address for the user to fill in.
     */
    fun shareMessage(activity: Activity, message: String, phoneNumber: String?) {
        val intent = Intent(Intent.ACTION_SEND, Uri.parse("smsto:" + (phoneNumber ?: "")))
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, message)
        Telephony.Sms.getDefaultSmsPackage(activity)?.let { intent.setPackage(it) }
        intent.putExtra("address", phoneNumber)
        activity.startActivity(intent)
    }
}
