package feed.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.raldalin.i8birdies.util.ToastUtil
import java.io.File

/**
 * Writes base64 image data to a file, and hands text or links to the system share sheet or the
 * clipboard.
 */
object Base64ImageWriter {

    /** Decodes base64 data (without a data-URL prefix) and writes the bytes to targetPath. */
    @JvmStatic
    fun write(base64Data: String, targetPath: String) {
        File(targetPath).writeBytes(Base64.decode(base64Data, Base64.DEFAULT))
    }

    /**
     * Opens the system share sheet for plain text. subject, when given, goes into the subject
     * extra; chooserTitle titles the chooser.
     */
    @JvmStatic
    fun shareText(context: Context, text: String?, subject: String?, chooserTitle: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        val chooser = Intent.createChooser(intent, chooserTitle)
        if (context !is android.app.Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }

    /** Shares a link as plain text. */
    @JvmStatic
    fun shareLink(context: Context, link: String?, subject: String?, chooserTitle: String?) {
        shareText(context, link, subject, chooserTitle)
    }

    /** Copies text to the clipboard under label, then shows toastText. */
    @JvmStatic
    fun copyText(context: Context, text: CharSequence?, label: CharSequence?, toastText: CharSequence?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        ToastUtil.showToastText(toastText)
    }
}
