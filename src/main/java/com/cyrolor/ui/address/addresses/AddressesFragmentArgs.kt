/*
 * Converts the single boolean navigation argument "isCheckout" between a Bundle or
 * SavedStateHandle and a typed value. The to- methods write under the same key the from- methods
 * read, so both sides must use one spelling. A missing key yields false.
 */
package com.cyrolor.ui.address.addresses

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddressesFragmentArgs( val isCheckout:Boolean = false) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isCheckout", this.isCheckout)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isCheckout", this.isCheckout)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressesFragmentArgs {
            // The class loader is set on the Bundle before any value is read from it.
            bundle.classLoader = AddressesFragmentArgs::class.java.classLoader
            val __isCheckout : Boolean
            if (bundle.containsKey("isCheckout")) {
                __isCheckout = bundle.getBoolean("isCheckout")
            } else {
                __isCheckout = false
            }
            return AddressesFragmentArgs(__isCheckout)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddressesFragmentArgs {
            val __isCheckout : Boolean?
            if (savedStateHandle.contains("isCheckout")) {
                __isCheckout = savedStateHandle["isCheckout"]
                // A key that is present but holds null throws rather than falling back to false;
                // only an absent key gives the default.
                if (__isCheckout == null) {
                    throw IllegalArgumentException("Argument \"isCheckout\" of type boolean does not support null values")
                }
            } else {
                __isCheckout = false
            }
            return AddressesFragmentArgs(__isCheckout)
        }
    }
}
