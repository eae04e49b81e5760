package activityresult

import io.reactivex.functions.Consumer

/** An Rx consumer that hands each value to a Kotlin block. */
class FourthConsumerAdapter<T>(private val block: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = block(t)
}
