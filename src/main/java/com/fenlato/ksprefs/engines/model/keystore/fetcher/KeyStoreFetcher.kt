/*
 * Returns a key stored in the given keystore under an alias, generating it in the AndroidKeyStore
 * provider on first use: keystore gives an AES key for GCM, and keyPair gives an RSA pair. Both
 * check containsAlias first, so when keyStore is the AndroidKeyStore, repeated calls with one
 * alias return the stored key rather than a new one. An existing entry is cast to the expected
 * entry type, so an alias holding the other kind of key fails with ClassCastException. The
 * KeyStore passed in must already be loaded, or containsAlias throws KeyStoreException.
 */
package com.fenlato.ksprefs.engines.model.keystore.fetcher

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.fenlato.ksprefs.defaults.Defaults
import com.fenlato.ksprefs.extensions.fetchEntry
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStore.PrivateKeyEntry
import java.security.KeyStore.SecretKeyEntry
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.security.auth.x500.X500Principal

object KeyStoreFetcher {

    fun keystore(keyStore: KeyStore, alias: String): SecretKey {
        return if (keyStore.containsAlias(alias)) {                  // Use existing key
            val entry = fetchEntry(keyStore, alias) as SecretKeyEntry
            entry.secretKey
        } else {                                                     // Otherwise, create a new one
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
            )

            // The key may only encrypt and decrypt in GCM mode; GCM needs no padding, hence
            // ENCRYPTION_PADDING_NONE.
            val builder = KeyGenParameterSpec
                .Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .apply {
                    setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    setRandomizedEncryptionRequired(false)
                }

            keyGenerator.init(builder.build())
            keyGenerator.generateKey()
        }
    }

    fun keyPair(keyStore: KeyStore, alias: String, context: Context): KeyPair {
        return if (keyStore.containsAlias(alias)) {
            val privateKeyEntry = fetchEntry(keyStore, alias) as PrivateKeyEntry

            // A PrivateKeyEntry carries the private key and its certificate, so the public half is
            // read from that certificate.
            KeyPair(
                privateKeyEntry.certificate.publicKey,
                privateKeyEntry.privateKey
            )
        } else {
            // Describes a certificate with subject CN=<alias>, a fixed serial number of 10 and the
            // validity window from Defaults.
            val keyPairBuilder = KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(X500Principal("CN=$alias"))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(Defaults.DEFAULT_RSA_KEY_DURATION.first)
                .setEndDate(Defaults.DEFAULT_RSA_KEY_DURATION.second)
                .build()

            val keypairGen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore").apply {
                initialize(keyPairBuilder)
            }

            keypairGen.generateKeyPair()
        }
    }

}
