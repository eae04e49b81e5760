/*
 * Holds an algorithm, a cryptography type, a key and a text; all four fields are private and the
 * class exposes no accessors.
 */
package cryptography

import com.moengage.core.internal.model.cryptography.CryptographyAlgorithm
import com.moengage.core.internal.model.cryptography.CryptographyType

class CryptographyConfig(
    private val algorithm: CryptographyAlgorithm,
    private val cryptographyType: CryptographyType,
    private val key: ByteArray,
    private val text: String
)
