/*
 * Carries an optional card number into the remove-card screen and converts it both ways between
 * this class, a Bundle and a SavedStateHandle under the key "cardNumber". The to methods write the
 * value and the from methods read it back. So that key must be spelled the same in all four.
 */
package com.cyrolor.ui.profile.cards.remove

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RemoveCardFragmentArgs(
    val cardNumber: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("cardNumber", this.cardNumber)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("cardNumber", this.cardNumber)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoveCardFragmentArgs {
            // Sets this class's class loader on the bundle before any value is read from it.
            bundle.setClassLoader(RemoveCardFragmentArgs::class.java.classLoader)
            val __cardNumber : String?
            if (bundle.containsKey("cardNumber")) {
                __cardNumber = bundle.getString("cardNumber")
            } else {
                __cardNumber = null
            }
            return RemoveCardFragmentArgs(__cardNumber)
        }

        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RemoveCardFragmentArgs {
            val __cardNumber : String?
            if (savedStateHandle.contains("cardNumber")) {
                // The stored value is taken as String? through the expected type. A missing key
                // falls back to null, as in fromBundle.
                __cardNumber = savedStateHandle["cardNumber"]
            } else {
                __cardNumber = null
            }
            return RemoveCardFragmentArgs(__cardNumber)
        }
    }
}
