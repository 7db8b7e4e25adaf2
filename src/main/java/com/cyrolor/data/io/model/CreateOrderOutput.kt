/*
 * Order-creation result: whether extra steps are required, the payment URL and an optional error.
 */
package com.cyrolor.data.io.model

data class CreateOrderOutput(
    val isAdditionStepsRequired: Boolean,
    val paymentUrl: String = "",
    val errorMessage: String? = null
)
