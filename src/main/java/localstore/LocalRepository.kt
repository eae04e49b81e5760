/*
 * Contract for reading and saving a token, reading auth info and checking registration.
 */
package localstore

import com.moengage.core.internal.model.u_2

interface LocalRepository {
    fun getToken(): String
    fun saveToken(token: String)
    fun getAuthInfo(): u_2
    fun isRegistered(): Boolean
}
