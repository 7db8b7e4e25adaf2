/*
 * Carries MD, PaRes and a shop bill id; none has a default, so all three must be supplied.
 */
package com.cyrolor.data.model.checkout.velvetec.mpi

data class ConfirmMpiRequestData(
    val MD: String,
    val PaRes: String,
    val shopBillId: String
)
