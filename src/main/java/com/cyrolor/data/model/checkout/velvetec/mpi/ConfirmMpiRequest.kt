/*
 * Top-level request pairing a method name, which defaults to confirmMpi, with its params.
 */
package com.cyrolor.data.model.checkout.velvetec.mpi

data class ConfirmMpiRequest(
    val method: String = "confirmMpi",
    val params: ConfirmMpiRequestParams
)
