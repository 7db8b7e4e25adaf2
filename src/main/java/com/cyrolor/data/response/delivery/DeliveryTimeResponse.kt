/*
 * Wraps a DeliveryTimeEntity together with an isSuccess flag in one immutable value.
 */
package com.cyrolor.data.response.delivery

data class DeliveryTimeResponse(
    val deliveryTimeEntity: DeliveryTimeEntity,
    val isSuccess: Boolean,
)
