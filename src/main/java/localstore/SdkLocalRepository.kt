/*
 * Implements LocalRepository by calling into n_2.a_5 on each request, passing the stored Context
 * and SdkInstance. Nothing is cached here, so every read reflects whatever that object returns at
 * call time.
 */
package localstore

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.u_2
import com.moengage.core.internal.n_2

class SdkLocalRepository(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : LocalRepository {

    override fun getToken(): String = n_2.a_5.h(context, sdkInstance).a()

    override fun saveToken(token: String) {
        // The token is written under the key "registration_id".
        n_2.a_5.x(context, sdkInstance, "registration_id", token)
    }

    override fun getAuthInfo(): u_2 {
        return n_2.a_5.j(context, sdkInstance)
    }

    override fun isRegistered(): Boolean {
        return n_2.a_5.m(context, sdkInstance)
    }
}
