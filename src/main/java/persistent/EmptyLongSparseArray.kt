/*
 * Shares one zero-size LongSparseArray. put returns a new array and replace finds no key, so
 * neither call changes this instance.
 */
package persistent

/**
 * 空 [LongSparseArray] 对象（单例）。
 */
val emptyLongSparseArray: LongSparseArray get() = EmptyLongSparseArray.empty

/**
 * 空 [LongSparseArray] 类型（单例）。
 */
private object EmptyLongSparseArray {
    private val EMPTY = LongSparseArray(0, LongArray(0), arrayOfNulls(0))

    val empty: LongSparseArray get() = EMPTY
}
