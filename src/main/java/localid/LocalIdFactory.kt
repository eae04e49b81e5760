package localid

import app.util2.IdFactory
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.BaseLocalId

/**
 * New local ids: the client's id followed by a fresh random suffix.
 */
object LocalIdFactory {
    @JvmStatic
    fun <C : BaseId, T : BaseLocalId<C>> create(targetClass: Class<T>, clientId: C): T = IdFactory.newId(targetClass, clientId)
}
