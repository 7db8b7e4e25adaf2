/*
 * Holds fixed endpoints for the payment flow and derives request signatures. generateRequestSign
 * puts the configured secret key in front of the receiver, takes the SHA-256 of its UTF-8 bytes,
 * Base64-encodes the digest and trims the trailing newline that Base64.DEFAULT adds.
 */
package com.cyrolor.data.easypay

import android.util.Base64
import com.cyrolor.features.pribeTorApi
import java.security.MessageDigest

val easyPaySuccessUrl = "https://success.shop.example/"

val easyPayFailedUrl = "https://failed.shop.example/"

val easyPayBackUrl = "https://back.shop.example/"

val easyPayNotifyUrl = "https://api.shop.example/EasyPayToken/?app_id=YOUR_APP_ID&app_key=YOUR_APP_KEY"

private val String.sha256: ByteArray
    get() {
        val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
        return messageDigest.digest(this.toByteArray())
    }

private fun ByteArray.encodeToBase64(): String {
    return Base64.encodeToString(this, Base64.DEFAULT)
}

val String.generateRequestSign: String
    get() = (pribeTorApi.easyPaySecretKey + this).sha256.encodeToBase64().trim()
