package serialization

import app.util.AppUtils
import java.io.Serializable

/** A copy of the whole object graph, made by serializing it and reading it back. */
fun <T : Serializable> T.deepCopy(): T = AppUtils.deepCopy(this)
