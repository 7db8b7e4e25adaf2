/*
 * Describes which kind of personal offers screen to show and converts it to and from the JSON that
 * the activity receives. Cart and Checkout carry only their type tag, while Promo also carries a
 * promo code.
 */
package com.cyrolor.ui.personaloffers

import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

sealed class PersonalOffersType {

    companion object {

        fun fromJsonObject(json: JsonObject): PersonalOffersType {
            // A missing type key, an unknown type or a Promo without promoCode throws
            // RuntimeException naming the problem; for example {"type":"Promo"} fails with "key:
            // promoCode".
            val type = json.getAsStringOrNull("type") ?: throw RuntimeException("key: type")
            return when (type) {
                "Cart" -> Cart
                "Checkout" -> Checkout
                "Promo" -> {
                    Promo(
                        promoCode = json.getAsStringOrNull("promoCode") ?: throw RuntimeException("key: promoCode")
                    )
                }
                else -> throw RuntimeException("type: $type")
            }
        }

    }

    /**
     * fromJsonObject reads this output back, so the type strings here must match the cases there.
     */
    abstract fun toJsonObject(): JsonObject

    object Cart: PersonalOffersType() {
        override fun toJsonObject(): JsonObject {
            return JsonObject(
                "type" to "Cart"
            )
        }
    }

    object Checkout: PersonalOffersType() {
        override fun toJsonObject(): JsonObject {
            return JsonObject(
                "type" to "Checkout"
            )
        }
    }

    data class Promo(
        val promoCode: String
    ): PersonalOffersType() {

        override fun toJsonObject(): JsonObject {
            return JsonObject(
                "type" to "Promo",
                "promoCode" to promoCode
            )
        }

    }

}
