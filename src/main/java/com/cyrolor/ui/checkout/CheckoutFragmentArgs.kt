/*
 * Holds two string navigation arguments, PaRes and MD, and converts them to and from a Bundle or a
 * SavedStateHandle under those same key names. Both readers apply one rule per key. A missing key
 * falls back to "0", while a key present with a null value throws IllegalArgumentException, so a
 * built instance never holds null.
 */
package com.cyrolor.ui.checkout

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The "0" defaults match the readers' fallback, so reading an empty Bundle gives an instance equal
 * to CheckoutFragmentArgs().
 */
data class CheckoutFragmentArgs(
    val PaRes: String = "0",
    val MD: String = "0"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("PaRes", this.PaRes)
        result.putString("MD", this.MD)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("PaRes", this.PaRes)
        result.set("MD", this.MD)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckoutFragmentArgs {
            // The class loader is set before any get call so the bundle can resolve classes when
            // it unparcels its contents.
            bundle.setClassLoader(CheckoutFragmentArgs::class.java.classLoader)
            val __PaRes : String?
            if (bundle.containsKey("PaRes")) {
                __PaRes = bundle.getString("PaRes")
                if (__PaRes == null) {
                    throw IllegalArgumentException("""Argument "PaRes" is marked as non-null but was passed a null value.""")
                }
            } else {
                __PaRes = "0"
            }
            val __MD : String?
            if (bundle.containsKey("MD")) {
                __MD = bundle.getString("MD")
                if (__MD == null) {
                    throw IllegalArgumentException("""Argument "MD" is marked as non-null but was passed a null value.""")
                }
            } else {
                __MD = "0"
            }
            return CheckoutFragmentArgs(__PaRes, __MD)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CheckoutFragmentArgs {
            // The rules are the same as in fromBundle. A handle holding MD but not PaRes yields
            // PaRes = "0" plus the stored MD.
            val __PaRes : String?
            if (savedStateHandle.contains("PaRes")) {
                __PaRes = savedStateHandle["PaRes"]
                if (__PaRes == null) {
                    throw IllegalArgumentException("""Argument "PaRes" is marked as non-null but was passed a null value""")
                }
            } else {
                __PaRes = "0"
            }
            val __MD : String?
            if (savedStateHandle.contains("MD")) {
                __MD = savedStateHandle["MD"]
                if (__MD == null) {
                    throw IllegalArgumentException("""Argument "MD" is marked as non-null but was passed a null value""")
                }
            } else {
                __MD = "0"
            }
            return CheckoutFragmentArgs(__PaRes, __MD)
        }
    }
}
