/*
 * Supplies the key material for storage encryption: a random 32-character string saved in the
 * instance's preference under "data_encryption", created once and then reused, and an AES key read
 * from the Android key store by alias. When no secret-key entry exists for that alias,
 * getSecretKey generates a new AES key instead.
 */
package com.moengage.core.internal.storage

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.moengage.core.internal.model.SdkInstance
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlin.random.asKotlinRandom

internal class DataEncryptionHelper {

    /**
     *  API to generate secret key when not present from key store service
     */
    private fun generateSecretKey(alias: String): SecretKey {
        // The key can only encrypt and decrypt, in GCM mode with no padding, and it can be used
        // without the user authenticating.
        val keyGenParams = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setUserAuthenticationRequired(false)
            .build()

        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
        keyGenerator.init(keyGenParams)
        return keyGenerator.generateKey()
    }

    /**
     * Method to generate random string of length 32
     */
    private fun generateRandomString(): String {
        val length = 32
        val random = SecureRandom().asKotlinRandom()
        // code points from '0' (48) up to 'z' (122)
        val codePoints = (0 until length).map { random.nextInt(48, 123) }
        // Each of the 32 code points fits in a single char, so the resulting string has exactly 32
        // characters.
        return codePoints.fold(StringBuffer(length)) { buffer, code ->
            buffer.appendCodePoint(code)
        }.toString()
    }

    /**
     * Method to fetch the encryption key
     *  */
    fun getEncryptionKey(context: Context, sdkInstance: SdkInstance): String {
        val preference = StorageProvider.getPreference(context, sdkInstance)
        val encryptionKey = preference.getString("data_encryption", null)
        // A blank stored value is treated like a missing one and replaced. Later calls then return
        // the saved string instead of creating a new one.
        if (encryptionKey.isNullOrBlank()) {
            val keyString = generateRandomString()
            preference.putString("data_encryption", keyString)
            return keyString
        }
        return encryptionKey
    }

    /**
     * method to retrieve the secret key from the key store service
     */
    fun getSecretKey(alias: String): SecretKey {
        val keyStore = KeyStore.getInstance(
            "AndroidKeyStore"
        ).apply {
            // load(null) initialises the key store before any entry lookup.
            load(null)
        }
        val secretKeyEntry = keyStore.getEntry(alias, null) as? KeyStore.SecretKeyEntry

        // The safe cast yields null both when the alias is missing and when the entry is of
        // another type, and either case leads to a new key.
        return secretKeyEntry?.secretKey ?: generateSecretKey(alias)
    }
}
