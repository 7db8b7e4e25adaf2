/*
 * Converts the single required productId argument between a data class and the Bundle or
 * SavedStateHandle form that navigation passes. Both readers throw IllegalArgumentException when
 * the key is missing or holds null, so a built instance always has a non-null id.
 */
package com.cyrolor.ui.shop.product

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments of productDetailFragment. The key "productId" is also the one that
 * ProductDetailFragment reads from its arguments.
 */
data class ProductDetailFragmentArgs(
  val productId: String
) : NavArgs {
  /**
   * Writes under "productId", the key that fromBundle and ProductDetailVmFactory read back.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("productId", this.productId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("productId", this.productId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
      // Sets this class's loader on the bundle before anything is read, so the bundle unparcels
      // its values with it.
      bundle.setClassLoader(ProductDetailFragmentArgs::class.java.classLoader)
      val __productId : String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
        // A present key holding null fails on its own, with a message apart from the one for a
        // missing key.
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      return ProductDetailFragmentArgs(__productId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProductDetailFragmentArgs {
      val __productId : String?
      if (savedStateHandle.contains("productId")) {
        __productId = savedStateHandle["productId"]
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      return ProductDetailFragmentArgs(__productId)
    }
  }
}
