/*
 * Builds the navigation action from the cards screen to the remove-card screen. The card number
 * goes into a Bundle under the key cardNumber, and a null number is stored as null.
 */
package com.cyrolor.ui.profile.cards

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cyrolor.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class CardsFragmentDirections private constructor() {
    private data class ToRemoveCardFragment(val cardNumber: String? = null): NavDirections {
        override val actionId: Int get() = R.id.toRemoveCardFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cardNumber", cardNumber)
                return result
            }
    }

    companion object {
        fun toRemoveCardFragment(cardNumber: String? = null): NavDirections = ToRemoveCardFragment(cardNumber)
    }
}
