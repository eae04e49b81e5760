/*
 * Lets Fuel return a response's body as raw bytes, with no decoding.
 */
package app.network.bytes

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Response
import java.io.IOException

class BytesDeserializer : Deserializable<ByteArray> {
    @Throws(IOException::class)
    override fun deserialize(response: Response): ByteArray = response.data
}
