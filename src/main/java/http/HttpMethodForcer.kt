/*
 * Sets an HttpURLConnection's request method, using reflection for PATCH, which the standard
 * setRequestMethod rejects. Any other method goes through the normal setter.
 */
package http

import com.github.kittinunf.fuel.core.Method
import java.net.HttpURLConnection

fun HttpURLConnection.forceMethod(method: Method) {
    when (method) {
        // override with PATCH
        Method.PATCH -> {
            try { // the connection may wrap a delegate connection
                // If this connection wraps another one in a field named delegate, the wrapped
                // connection is forced to PATCH first so both agree.
                val field = javaClass.getDeclaredField("delegate")
                field.setAccessible(true)
                val delegate = field[this] as HttpURLConnection?
                delegate?.forceMethod(method)
            } catch (ignore: NoSuchFieldException) {
                // no delegate field
            }
            // Writes the method field directly, bypassing the method check in setRequestMethod.
            setMethodByReflection(this, javaClass, method)
        }
        else -> requestMethod = method.value
    }
}

private fun setMethodByReflection(conn: HttpURLConnection, cl: Class<in HttpURLConnection>, method: Method) {
    try {
        val field = cl.getDeclaredField("method")
        field.setAccessible(true)
        field[conn] = method.value
    } catch (ignore: NoSuchFieldException) {
        // Walks up the superclass chain until a class declares method, and stops once the
        // superclass is no longer an HttpURLConnection type.
        if (HttpURLConnection::class.java.isAssignableFrom(cl.superclass)) {
            setMethodByReflection(conn, cl.superclass, method)
        }
    }
}
