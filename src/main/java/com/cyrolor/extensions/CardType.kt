/*
 * Classifies a card number by matching its first two digits against a regex per card type, falling
 * back to UNKNOWN when none matches.
 */
package com.cyrolor.extensions

import ic.base.escape.skip.Skip
import ic.struct.list.List
import java.util.regex.Pattern

class CardType(patternString: String?) {

    /**
     * UNKNOWN's null pattern never matches, so it is only ever the fallback.
     */
    internal val pattern: Pattern? = patternString?.let {
        Pattern.compile(it)
    }

    companion object {

        val UNKNOWN = CardType(null)

        val VISA = CardType("^4[0-9]$")

        val MASTERCARD = CardType("^5[1-5]$")

        fun getAll(): List<CardType> = List(UNKNOWN, VISA, MASTERCARD)

        // Matches the first two digits of the card number against each known pattern.
        fun detect(cardNumber: String): CardType {
            var result: CardType? = null
            var atLeastOne = false
            try {
                @Suppress("UNCHECKED_CAST")
                (getAll() as Function1<(Any?) -> Unit, Unit>)(
                {
                    val cardType = it as CardType
                    // Needs at least two characters; for example 41... matches VISA, 53... matches
                    // MASTERCARD, and 56... matches nothing.
                    if (cardType.pattern?.matcher(cardNumber.substring(0, 2))?.matches() == true) {
                        result = cardType
                        atLeastOne = true
                        // Stops at the first match; the empty catch below absorbs the Skip.
                        throw Skip.instance
                    }
                }
                )
            } catch (skip: Skip) {
            }
            return if (atLeastOne) result!! else UNKNOWN
        }
    }
}
