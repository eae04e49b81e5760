package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelCreator {

    /**
     * Creates a view model. Used by [ViewModelProviderImpl]. Tries the factory's create method
     * taking a [KClass] first, then the one taking a [Class] with extras, then the one without extras.
     */
    @JvmStatic
    fun <VM : ViewModel> createViewModel(factory: ViewModelProvider.Factory, modelClass: KClass<VM>, extras: CreationExtras): VM {
        // AbstractMethodError means the factory's class has no body for that overload, so each
        // catch drops to the next older create signature.
        try {
            return factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            // factory path with extras
            try {
                // These casts are unchecked, so a factory returning another type fails only where
                // the result is used.
                return factory.create(modelClass.java, extras) as VM
            } catch (e: AbstractMethodError) {
                // no extras and no kotlin support
                return factory.create(modelClass.java) as VM
            }
        }
    }

}
