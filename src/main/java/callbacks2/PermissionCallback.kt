/*
 * Receives whether a requested permission was granted.
 */
package callbacks2

interface PermissionCallback {
    fun onPermissionResult(isGranted: Boolean)
}
