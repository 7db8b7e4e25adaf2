/*
 * Pairs a signed key with its list of signatures, nested inside GPayToken.
 */
package com.cyrolor.data.model.checkout.velvetec

data class IntermediateSigningKey(
    val signatures: List<String>,
    val signedKey: String
)
