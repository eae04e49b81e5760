/*
 * Declares an open subclass of ComparableUtils with no members of its own.
 */
package util.compare

internal open class ComparableHelper: ComparableUtils()
