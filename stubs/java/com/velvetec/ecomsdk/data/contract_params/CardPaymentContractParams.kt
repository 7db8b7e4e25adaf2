// Stand-in for com.velvetec.ecomsdk.data.contract_params.CardPaymentContractParams from the
// Velvetec ecommerce SDK (not served by Maven Central): the input of CardPaymentContract.
package com.velvetec.ecomsdk.data.contract_params

import com.velvetec.ecomsdk.data.CardPaymentParams
import java.io.Serializable

data class CardPaymentContractParams(
    val params: CardPaymentParams,
) : Serializable
