/*
 * Defines each payment option as a singleton keyed by a string id, and maps an id back to its
 * option. `all` is a getter, so every read builds a new list. `byNameIdOrSkip` scans that list in
 * order and returns the first match. When no element matches, it throws Skip instead of returning
 * null.
 */
package com.cyrolor.model.payment

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List

sealed class PaymentType {

    abstract val nameId: String

    object Cash : PaymentType() {
        override val nameId = "Cash"
    }

    object Invoice : PaymentType() {
        override val nameId = "Invoice"
    }

    object AddCard : PaymentType() {
        override val nameId = "AddCard"
    }

    object Gpay : PaymentType() {
        /**
         * The id differs from the object name, so lookups must pass "AGpay".
         */
        override val nameId = "AGpay"
    }

    object AddMoreCard : PaymentType() {
        override val nameId = "AddMoreCard"
    }

    object Card : PaymentType() {
        override val nameId = "Card"
    }

    companion object {

        val all: List<PaymentType>
            get() = List(
                Cash,
                Gpay,
                Card,
                AddCard,
                AddMoreCard,
                Invoice,
            )

        @Skippable
        fun byNameIdOrSkip(
            nameId: String
        ): PaymentType {
            var result: PaymentType? = null
            var atLeastOne = false
            // Skip thrown inside the loop stops the iteration once a match is found
            try {
                all.forEach { element ->
                    if (element.nameId == nameId) {
                        result = element
                        atLeastOne = true
                        throw Skip.instance
                    }
                }
            } catch (skip: Skip) {}
            // Callers must handle Skip when no option has this id.
            if (!atLeastOne) throw Skip.instance
            // atLeastOne is set only together with result, so result is non-null here.
            return result!!
        }

    }

}
