/*
 * Forwards each LocalRepository call unchanged to the wrapped delegate. It adds hasValidAuth,
 * which fetches auth info through getAuthInfo and returns the result of calling a() on it.
 */
package localstore

import com.moengage.core.internal.model.u_2

class DelegatingLocalRepository(private val delegate: LocalRepository) :
    LocalRepository {
    override fun getToken(): String {
        return delegate.getToken()
    }

    override fun saveToken(token: String) {
        delegate.saveToken(token)
    }

    fun hasValidAuth(): Boolean {
        return getAuthInfo().a()
    }

    override fun getAuthInfo(): u_2 {
        return delegate.getAuthInfo()
    }

    override fun isRegistered(): Boolean {
        return delegate.isRegistered()
    }
}
