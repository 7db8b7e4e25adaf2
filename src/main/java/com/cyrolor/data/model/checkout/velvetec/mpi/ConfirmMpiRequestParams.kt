/*
 * Single-field wrapper that nests the data one level down, giving the path request.params.data.
 */
package com.cyrolor.data.model.checkout.velvetec.mpi

data class ConfirmMpiRequestParams(
    val data: ConfirmMpiRequestData
)
