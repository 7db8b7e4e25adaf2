/*
 * Wraps an MPI action request in the one secured-payment variant declared here.
 */
package com.cyrolor.data.model.checkout.payments

import com.cyrolor.data.model.checkout.velvetec.mpi.MpiActionRequest

sealed class SecuredPaymentsParams {

    data class VelvetecSecuredPaymentsParams(
        val request: MpiActionRequest
    ) : SecuredPaymentsParams()

}
