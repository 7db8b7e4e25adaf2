/*
 * Holds a Google Pay-style token: signed message, signature, protocol version and intermediate
 * key.
 */
package com.cyrolor.data.model.checkout.velvetec

data class GPayToken(
    val intermediateSigningKey: IntermediateSigningKey,
    val protocolVersion: String,
    val signature: String,
    val signedMessage: String
)
