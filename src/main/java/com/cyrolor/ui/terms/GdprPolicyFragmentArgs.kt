/*
 * Carries the two required boolean navigation arguments of the GDPR policy screen and converts
 * them to and from a Bundle or a SavedStateHandle. The to-methods write both values under the keys
 * "fromCheckout" and "isAlreadyAccepted", and the from-methods read the same keys back, so the
 * keys must match in both directions. Neither direction has a default: a missing key, or a null
 * stored in the handle, raises IllegalArgumentException instead of yielding false.
 */
package com.cyrolor.ui.terms

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GdprPolicyFragmentArgs(
        val fromCheckout: Boolean,
        val isAlreadyAccepted: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("fromCheckout", this.fromCheckout)
        result.putBoolean("isAlreadyAccepted", this.isAlreadyAccepted)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("fromCheckout", this.fromCheckout)
        result.set("isAlreadyAccepted", this.isAlreadyAccepted)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GdprPolicyFragmentArgs {
            // Sets the class loader before any key is read, so the bundle can unparcel its
            // contents with this app's classes.
            bundle.setClassLoader(GdprPolicyFragmentArgs::class.java.classLoader)
            val __fromCheckout : Boolean
            // The containsKey check is needed because getBoolean returns false for an absent key,
            // which would hide a missing argument.
            if (bundle.containsKey("fromCheckout")) {
                __fromCheckout = bundle.getBoolean("fromCheckout")
            } else {
                throw IllegalArgumentException("Required argument \"fromCheckout\" is missing and does not have an android:defaultValue")
            }
            val __isAlreadyAccepted : Boolean
            if (bundle.containsKey("isAlreadyAccepted")) {
                __isAlreadyAccepted = bundle.getBoolean("isAlreadyAccepted")
            } else {
                throw IllegalArgumentException("Required argument \"isAlreadyAccepted\" is missing and does not have an android:defaultValue")
            }
            return GdprPolicyFragmentArgs(__fromCheckout, __isAlreadyAccepted)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GdprPolicyFragmentArgs {
            // The type is nullable because a handle can hold null under a present key, so contains
            // alone does not guarantee a value.
            val __fromCheckout : Boolean?
            if (savedStateHandle.contains("fromCheckout")) {
                __fromCheckout = savedStateHandle["fromCheckout"]
                // After this check the value is smart-cast to Boolean for the constructor call.
                if (__fromCheckout == null) {
                    throw IllegalArgumentException("Argument \"fromCheckout\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fromCheckout\" is missing and does not have an android:defaultValue")
            }
            val __isAlreadyAccepted : Boolean?
            if (savedStateHandle.contains("isAlreadyAccepted")) {
                __isAlreadyAccepted = savedStateHandle["isAlreadyAccepted"]
                if (__isAlreadyAccepted == null) {
                    throw IllegalArgumentException("Argument \"isAlreadyAccepted\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isAlreadyAccepted\" is missing and does not have an android:defaultValue")
            }
            return GdprPolicyFragmentArgs(__fromCheckout, __isAlreadyAccepted)
        }
    }
}
