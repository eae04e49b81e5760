package sharing

import android.app.Activity
import feed.util.Base64ImageWriter
import share.MessageShareUtil

/**
 * Sends an invitation: the message followed by the link. With a phone number it goes to the
 * messaging app addressed to that number, otherwise the system share sheet offers every app.
 */
fun Activity.invitePlayer(invitationLink: String, phoneNumber: String?, message: String) {
    val text = "$message $invitationLink"
    if (phoneNumber.isNullOrEmpty()) {
        Base64ImageWriter.shareText(this, text, null, null)
    } else {
        MessageShareUtil.shareMessage(this, text, phoneNumber)
    }
}
