/*
 * Builds navigation requests to the remove-card screen. The companion factory wraps an optional
 * card number in a private NavDirections tied to R.id.toRemoveCardFragment.
 */
package com.cyrolor.ui.profile.cards.remove

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cyrolor.R

class RemoveCardFragmentDirections private constructor() {
    private data class ToRemoveCardFragment(
        val cardNumber: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.toRemoveCardFragment

        /**
         * Builds a new Bundle on each read, under the "cardNumber" key that
         * RemoveCardFragmentArgs.fromBundle reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cardNumber", this.cardNumber)
                return result
            }
    }

    companion object {
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun toRemoveCardFragment(cardNumber: String? = null): NavDirections =
                ToRemoveCardFragment(cardNumber)
    }
}
