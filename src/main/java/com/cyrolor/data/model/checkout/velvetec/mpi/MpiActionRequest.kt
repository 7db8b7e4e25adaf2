/*
 * All four string fields have defaults, so the type can be built with no arguments.
 */
package com.cyrolor.data.model.checkout.velvetec.mpi

data class MpiActionRequest(
    val action: String = "",
    val MD: String = "",
    val PaReq: String = "",
    val TermUrl: String = ""
)
