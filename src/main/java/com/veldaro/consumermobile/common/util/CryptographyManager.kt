package com.veldaro.consumermobile.common.util

import android.content.Context
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

/**
 * Encryption and decryption each need the cipher from their matching factory method. Decryption
 * also needs the initialization vector used when encrypting.
 */
interface CryptographyManager {
    /**
     * Returns a Cipher for the key [keyName], initialized in [ENCRYPT_MODE][Cipher.ENCRYPT_MODE].
     */
    fun getInitializedCipherForEncryption(keyName: String): Cipher

    /**
     * Returns a Cipher for the key [keyName] and [initializationVector], initialized in
     * [DECRYPT_MODE][Cipher.DECRYPT_MODE].
     */
    fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher

    /**
     * The Cipher created with [getInitializedCipherForEncryption] is used here
     */
    fun encryptData(plaintext: String, cipher: Cipher): EncryptedData?

    /**
     * The Cipher created with [getInitializedCipherForDecryption] is used here
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun decryptData(ciphertext: ByteArray, cipher: Cipher): String

    fun isKeyValid(context: Context, keyName: String): Boolean

    companion object {
        fun getInstance(): CryptographyManager {
            // Each call creates a new CryptographyManagerImpl, so no instance is shared.
            return CryptographyManagerImpl()
        }
    }
}
