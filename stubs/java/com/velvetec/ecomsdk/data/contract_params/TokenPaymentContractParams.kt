// Stand-in for com.velvetec.ecomsdk.data.contract_params.TokenPaymentContractParams from the
// Velvetec ecommerce SDK (not served by Maven Central): the input of TokenPaymentContract.
package com.velvetec.ecomsdk.data.contract_params

import com.velvetec.ecomsdk.data.TokenPaymentParams
import java.io.Serializable

data class TokenPaymentContractParams(
    val params: TokenPaymentParams,
) : Serializable
