/*
 * Returns the AD_SERVICES SDK extension version on API level R and above, and 0 on earlier levels.
 */
package elrora

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object ElroRaVersion {
    fun getVersion(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionVersionHolder.version
        } else {
            0
        }

    /**
     * The nested object keeps the R-only SdkExtensions call behind the version check.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private object ExtensionVersionHolder {
        val version: Int
            get() = SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
    }
}
