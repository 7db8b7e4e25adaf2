// Stand-in for com.velvetec.ecomsdk.data.SaveCardParams from the Velvetec ecommerce SDK (not
// served by Maven Central): saving a card.
package com.velvetec.ecomsdk.data

import java.io.Serializable

data class SaveCardParams(
    val payeeId: String,
    val email: String?,
    val billNumber: String,
) : Serializable
