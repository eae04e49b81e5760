package contacts

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.selvoza.framework.ProcessUtils
import com.selvoza.golf.common.bean.domain.user.Contact

/** Reads the contact the user picked in the phone's contacts app. */
object ContactResults {
    /**
     * The picked contact with its name, phone numbers and e-mail addresses; null when the pick
     * was cancelled or the contact cannot be read.
     */
    fun parse(requestCode: Int, resultCode: Int, data: Intent?): Contact? {
        if (resultCode != Activity.RESULT_OK) return null
        val uri = data?.data ?: return null
        val resolver = ProcessUtils.getApplication().contentResolver
        val (id, name) = resolver.query(
            uri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            cursor.getLong(0) to cursor.getString(1)
        } ?: return null
        val mobiles = resolver.query(
            Phone.CONTENT_URI, arrayOf(Phone.NUMBER), "${Phone.CONTACT_ID} = ?", arrayOf(id.toString()), null
        )?.use { cursor -> readColumn(cursor) } ?: mutableListOf()
        val emails = resolver.query(
            Email.CONTENT_URI, arrayOf(Email.ADDRESS), "${Email.CONTACT_ID} = ?", arrayOf(id.toString()), null
        )?.use { cursor -> readColumn(cursor) } ?: mutableListOf()
        return Contact(id, name, mobiles, emails)
    }

    private fun readColumn(cursor: android.database.Cursor): MutableList<String> {
        val values = mutableListOf<String>()
        while (cursor.moveToNext()) cursor.getString(0)?.let { values.add(it) }
        return values
    }
}
