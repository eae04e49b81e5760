package utils

import java.util.UUID

/** Names for files the app writes (snapshots, say), unique so that none overwrites another. */
object NameUtil {

    @JvmStatic
    fun randomName(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun uniqueName(): String = randomName()
}
