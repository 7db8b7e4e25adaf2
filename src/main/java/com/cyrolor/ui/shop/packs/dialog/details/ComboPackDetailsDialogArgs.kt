/*
 * Carries the combo pack dialog's two navigation arguments, a pack id and whether counts can be
 * edited, and converts them to and from a Bundle or a SavedStateHandle. Both readers use the same
 * keys as the writers and throw IllegalArgumentException when a key is absent or a value is null,
 * so a missing flag fails instead of defaulting to false.
 */
package com.cyrolor.ui.shop.packs.dialog.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ComboPackDetailsDialogArgs(
  val comboPackId: String,
  val isEditCountEnabled: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("comboPackId", this.comboPackId)
    result.putBoolean("isEditCountEnabled", this.isEditCountEnabled)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("comboPackId", this.comboPackId)
    result.set("isEditCountEnabled", this.isEditCountEnabled)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ComboPackDetailsDialogArgs {
      // Lets the bundle unparcel its values with this app's class loader before any key is read.
      bundle.setClassLoader(ComboPackDetailsDialogArgs::class.java.classLoader)
      val __comboPackId : String?
      if (bundle.containsKey("comboPackId")) {
        __comboPackId = bundle.getString("comboPackId")
        if (__comboPackId == null) {
          throw IllegalArgumentException("Argument \"comboPackId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"comboPackId\" is missing and does not have an android:defaultValue")
      }
      val __isEditCountEnabled : Boolean
      if (bundle.containsKey("isEditCountEnabled")) {
        // getBoolean would give false for an absent key, which is why presence is tested above.
        __isEditCountEnabled = bundle.getBoolean("isEditCountEnabled")
      } else {
        throw IllegalArgumentException("Required argument \"isEditCountEnabled\" is missing and does not have an android:defaultValue")
      }
      return ComboPackDetailsDialogArgs(__comboPackId, __isEditCountEnabled)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ComboPackDetailsDialogArgs {
      val __comboPackId : String?
      if (savedStateHandle.contains("comboPackId")) {
        __comboPackId = savedStateHandle["comboPackId"]
        if (__comboPackId == null) {
          throw IllegalArgumentException("Argument \"comboPackId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"comboPackId\" is missing and does not have an android:defaultValue")
      }
      val __isEditCountEnabled : Boolean?
      if (savedStateHandle.contains("isEditCountEnabled")) {
        // The handle hands back a nullable Boolean, so a stored null is rejected here before it
        // reaches the non-null constructor parameter.
        __isEditCountEnabled = savedStateHandle["isEditCountEnabled"]
        if (__isEditCountEnabled == null) {
          throw IllegalArgumentException("Argument \"isEditCountEnabled\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isEditCountEnabled\" is missing and does not have an android:defaultValue")
      }
      return ComboPackDetailsDialogArgs(__comboPackId, __isEditCountEnabled)
    }
  }
}
