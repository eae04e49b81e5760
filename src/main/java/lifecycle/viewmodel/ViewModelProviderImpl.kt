/*
 * Returns the view model stored under a key, and creates and stores one when the store lacks a
 * model of the requested class. An existing match is reused, and is first passed to onRequery when
 * the factory is an OnRequeryFactory. A new model is made through ViewModelCreator with a copy of
 * the extras that also carries the key.
 */
package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass
import z0.g_2

class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {

    /**
     * The key defaults to one derived from modelClass by g_2.a.c; an entry of another type under
     * that key is replaced, not returned.
     */
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = g_2.a.c(modelClass)): T {
        val viewModel = store.get(key)

        @Suppress("UNCHECKED_CAST")
        val out: T = when {
            modelClass.isInstance(viewModel) -> {
                if(factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(viewModel as ViewModel)
                }
                viewModel as T
            }
            else -> {
                // The given extras are copied rather than changed, so the key added here does not
                // leak into later calls.
                val newExtras = MutableCreationExtras(extras).apply {
                    this.set(g_2.a_2.a, key)
                }
                ViewModelCreator.createViewModel(factory, modelClass, newExtras).also {
                    store.put(key, it)
                }
            }
        }
        return out
    }
}
