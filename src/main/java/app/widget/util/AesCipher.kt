/*
 * Decrypts a byte array with AES in CBC mode with PKCS5 padding. The key is the SHA-256 hash of
 * the first 32 characters of a string from NET.encrypt, and the IV is the bytes of the first 16
 * characters of a second such call. Any failure is printed and gives null instead of an exception.
 */
package app.widget.util

import com.renrafen.lib.security.NET

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object AesCipher {
    fun decrypt(cipherText: ByteArray): ByteArray? {
        var result: ByteArray? = null
        try {

            val _key = NET.encrypt("", 2, 14, "".toByteArray(Charsets.UTF_8))
            // substring throws if the returned string has fewer than 32 characters, and the catch
            // turns that into a null result.
            val key = _key.substring(0, 32)
            val keySpec = deriveKey(key)
            val _iv =
                NET.encrypt("", 2, 14, "".toByteArray(Charsets.UTF_8))
            val iv = _iv.substring(0, 16)
            val ivSpec = IvParameterSpec(iv.toByteArray())
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            result = cipher.doFinal(cipherText)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun deriveKey(password: String): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256")
        val passwordChars =
            password.toByteArray(Charset.forName("UTF-8"))
        digest.update(passwordChars, 0, passwordChars.size)
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the password length.
        val keyBytes = digest.digest()
        return SecretKeySpec(keyBytes, "AES")
    }
}
