/*
 * Carries the one required screen argument, newPassword, under the key "newPassword". It converts
 * that argument to and from a Bundle and a SavedStateHandle. Both readers throw
 * IllegalArgumentException when the key is missing or holds null, so every instance they return
 * has a non-null password.
 */
package com.cyrolor.ui.profile.password.submit

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class SubmitChangedPasswordFragmentArgs(
    val newPassword: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must match the one fromBundle reads, or reading the argument back fails as
        // missing.
        result.putString("newPassword", this.newPassword)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("newPassword", this.newPassword)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmitChangedPasswordFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.classLoader = SubmitChangedPasswordFragmentArgs::class.java.classLoader
            val __newPassword : String?
            if (bundle.containsKey("newPassword")) {
                __newPassword = bundle.getString("newPassword")
                if (__newPassword == null) {
                    throw IllegalArgumentException("Argument \"newPassword\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"newPassword\" is missing and does not have an android:defaultValue")
            }
            return SubmitChangedPasswordFragmentArgs(__newPassword)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SubmitChangedPasswordFragmentArgs {
            // Follows the same rules as fromBundle, so a missing key and a null value are rejected
            // the same way.
            val __newPassword : String?
            if (savedStateHandle.contains("newPassword")) {
                __newPassword = savedStateHandle["newPassword"]
                if (__newPassword == null) {
                    throw IllegalArgumentException("Argument \"newPassword\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"newPassword\" is missing and does not have an android:defaultValue")
            }
            return SubmitChangedPasswordFragmentArgs(__newPassword)
        }
    }
}
