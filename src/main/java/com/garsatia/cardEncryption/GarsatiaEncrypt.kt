/*
 * Encrypts card details with a hybrid scheme: the card JSON is sealed with a fresh AES-256 GCM
 * key, and that key plus its IV are wrapped with the caller's RSA public key using OAEP with
 * SHA-256. encryptCard runs the whole path, checking the input first and reporting through an
 * optional callback, while runEncryption streams bytes through a cipher the caller has already
 * initialised.
 */
package com.garsatia.cardEncryption

import android.os.Build
import android.util.Base64
import androidx.annotation.RequiresApi
import com.garsatia.cardEncryption.callback.EncryptCallback
import com.garsatia.cardEncryption.model.CardDetails
import com.garsatia.cardEncryption.model.EncryptError
import com.garsatia.cardEncryption.model.EncryptedCard
import dagger.internal.DoubleCheck
import injection.RandomNumbersGeneratorFactory
import injection.RandomNumbersModule
import parsing.RsaKeyParser
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.inject.Inject
import app.security.RandomNumbersGenerator
import app.security.SecureRandomProvider

class GarsatiaEncrypt {
    /**
     * Assigned by encryptCard on every call from a provider built over RandomNumbersModule, then
     * cast to SecureRandomProvider to produce the IV.
     */
    @Inject
    internal lateinit var randomNumbersGenerator: RandomNumbersGenerator

    @Throws(IOException::class)
    fun runEncryption(cipher: Cipher, plainText: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        val cipherOutputStream = CipherOutputStream(out, cipher)

        val length = plainText.size
        val blockSize = cipher.blockSize
        // Writes the plaintext in block-sized slices; for 40 bytes and a 16-byte block the slices
        // are 0-16, 16-32 and 32-40, the last one clipped by endIndex.
        for (startIndex in 0 until length step blockSize) {
            var endIndex = startIndex + blockSize
            if (endIndex > length) {
                endIndex = length
            }
            cipherOutputStream.write(plainText.sliceArray(startIndex until endIndex))
        }
        // Closing finishes the cipher and flushes any buffered output, so the bytes are only
        // complete after this call.
        cipherOutputStream.close()
        return out.toByteArray()
    }
    /**
     * Encrypts card details.
     * @param cardDetails the details of the card to encrypt
     * @param rsaKey the RSA public key, optionally with a key id
     * @param callback an optional callback that receives the result or the error
     * @return [EncryptedCard], or null on failure
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @JvmOverloads
    fun encryptCard(cardDetails: CardDetails, rsaKey: String, callback: EncryptCallback<EncryptedCard>? = null): EncryptedCard? {
        // Any exception from validation, parsing, the crypto calls or callback.success lands in
        // the catch, which reports it to failure and returns null.
        return try{
            val module = RandomNumbersModule()
            randomNumbersGenerator = DoubleCheck.provider(RandomNumbersGeneratorFactory(module)).get()


            // Read only for its checks, so invalid details throw before any key is made.
            cardDetails.validCardDetails

            if (rsaKey.isEmpty()) {
                throw IllegalArgumentException("RSA Key cannot be empty.")
            }

            val dataToEncrypt = cardDetails.toString().toByteArray()
            // The key string yields a key id, passed on as keyIndex, plus the modulus and exponent
            // parts decoded below.
            val (keyId, modulus, exponent) = RsaKeyParser.parse(rsaKey)
            val keyGen = KeyGenerator.getInstance("AES")
            keyGen.init(256, SecureRandom())
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val secretKey = keyGen.generateKey()
            val iv = (randomNumbersGenerator as SecureRandomProvider).generateIv()
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
            val encryptedData = cipher.doFinal(dataToEncrypt)
            val kf = KeyFactory.getInstance("RSA")
            // Signum 1 reads the bytes as an unsigned magnitude, so a modulus with its top bit set
            // stays positive.
            val mod = BigInteger(1, RsaKeyParser.parseKeyPart(modulus))
            val exp = BigInteger(1, RsaKeyParser.parseKeyPart(exponent))
            val pKey = kf.generatePublic(RSAPublicKeySpec(mod, exp))
            val pCipher =
                Cipher.getInstance("RSA/NONE/OAEPwithSHA-256andMGF1Padding")
            // The parameters are spelled out so MGF1 also uses SHA-256 rather than the provider's
            // default.
            pCipher.init(
                Cipher.ENCRYPT_MODE, pKey, OAEPParameterSpec(
                    "SHA-256",
                    "MGF1",
                    MGF1ParameterSpec.SHA256,
                    PSource.PSpecified.DEFAULT
                )
            )
            // The RSA plaintext is the Base64 AES key and the Base64 IV joined by a pipe; a
            // 256-bit key gives 44 Base64 characters before the separator.
            val toEncrypt = "${Base64.encodeToString(
                secretKey.encoded,
                Base64.NO_WRAP
            )}|${Base64.encodeToString(
                cipher.iv,
                Base64.NO_WRAP
            )}".toByteArray()
            val encryptedSecretKey = pCipher.doFinal(toEncrypt)
            val cardEncrypted = EncryptedCard(
                cardCiphertext = Base64.encodeToString(encryptedData, Base64.NO_WRAP),
                aesKeyCiphertext = Base64.encodeToString(encryptedSecretKey, Base64.NO_WRAP),
                algorithm = "RSAOAEP_WITH_AES_256_GCM",
                keyIndex = keyId
            )
            callback?.success(cardEncrypted)
            cardEncrypted
        }catch(e:Exception){
            callback?.failure(EncryptError(e.message))
            null
        }
    }

    companion object

}
