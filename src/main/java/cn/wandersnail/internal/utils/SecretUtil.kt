/*
 * String wrappers over javax.crypto. AES in CBC mode uses keys and IVs taken as the UTF-8 bytes of
 * the given strings; RSA encrypts with a Base64 X.509 public key. Ciphertext travels as Base64
 * without line breaks. Every exception collapses to an empty string, so an empty return marks
 * failure, except that aesDecrypt also returns one for an empty plaintext.
 */
package cn.wandersnail.internal.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 加解密：AES（CBC，PKCS5填充，密钥和IV为UTF-8字符串）和RSA（公钥为X.509的Base64，PKCS1填充），密文均为Base64。
 * 失败时返回空字符串。
 */
object SecretUtil {
    private fun aes(mode: Int, key: String, iv: String): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The key must be 16, 24 or 32 UTF-8 bytes and the IV exactly 16, or init throws and the
        // caller returns empty. For example, a 16-character ASCII key gives AES-128.
        cipher.init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
        return cipher
    }

    fun aesEncrypt(content: String, key: String, iv: String): String {
        return try {
            val bytes = aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }

    fun aesDecrypt(content: String, key: String, iv: String): String {
        return try {
            val bytes = aes(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content, Base64.NO_WRAP))
            String(bytes, Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    fun rsaEncrypt(publicKey: String, content: String): String {
        return try {
            val spec = X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec))
            // PKCS#1 v1.5 padding caps the input at the modulus size minus 11 bytes, for example
            // 245 UTF-8 bytes with a 2048-bit key. Longer content fails and yields an empty
            // string.
            Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }
}
