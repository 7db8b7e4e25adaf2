/*
 * Carries the single required comboPackId navigation argument for the combo pack details screen.
 * It converts that argument to and from a Bundle or a SavedStateHandle under the same key. Both
 * factory methods throw IllegalArgumentException when the key is absent or its value is null, so
 * every instance they build holds a non-null id.
 */
package com.cyrolor.ui.shop.packs.fragment.details

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ComboPackDetailsFragmentArgs(
  val comboPackId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The key must match the one fromBundle and fromSavedStateHandle look up, or reading the
    // argument back fails as missing.
    result.putString("comboPackId", this.comboPackId)
    return result
  }

  @MainThread
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("comboPackId", this.comboPackId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ComboPackDetailsFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = ComboPackDetailsFragmentArgs::class.java.classLoader
      val __comboPackId : String?
      if (bundle.containsKey("comboPackId")) {
        __comboPackId = bundle.getString("comboPackId")
        if (__comboPackId == null) {
          throw IllegalArgumentException("Argument \"comboPackId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"comboPackId\" is missing and does not have an android:defaultValue")
      }
      return ComboPackDetailsFragmentArgs(__comboPackId)
    }

    @JvmStatic
    @MainThread
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ComboPackDetailsFragmentArgs {
      val __comboPackId : String?
      if (savedStateHandle.contains("comboPackId")) {
        __comboPackId = savedStateHandle["comboPackId"]
        if (__comboPackId == null) {
          throw IllegalArgumentException("Argument \"comboPackId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"comboPackId\" is missing and does not have an android:defaultValue")
      }
      return ComboPackDetailsFragmentArgs(__comboPackId)
    }
  }
}
