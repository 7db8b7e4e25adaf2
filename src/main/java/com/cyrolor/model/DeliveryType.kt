/*
 * A closed set of two delivery choices, so a when over them needs no else branch.
 */
package com.cyrolor.model

sealed class DeliveryType {
    object Pickup : DeliveryType()
    object Address : DeliveryType()
}
