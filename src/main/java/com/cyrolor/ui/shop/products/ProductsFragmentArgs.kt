/*
 * Carries an optional category id for the products screen under the key "category_id", which
 * differs from the property name, and falls back to "0" when no id is given. Readers use the
 * default only when the key is absent; a key present with a null value still throws.
 */
package com.cyrolor.ui.shop.products

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ProductsFragmentArgs(
  val categoryId: String = "0"
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("category_id", this.categoryId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("category_id", this.categoryId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductsFragmentArgs {
      bundle.setClassLoader(ProductsFragmentArgs::class.java.classLoader)
      val __categoryId : String?
      if (bundle.containsKey("category_id")) {
        __categoryId = bundle.getString("category_id")
        if (__categoryId == null) {
          throw IllegalArgumentException("Argument \"category_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Example: an empty bundle yields ProductsFragmentArgs("0"), the same as the constructor
        // default.
        __categoryId = "0"
      }
      return ProductsFragmentArgs(__categoryId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProductsFragmentArgs {
      val __categoryId : String?
      if (savedStateHandle.contains("category_id")) {
        __categoryId = savedStateHandle["category_id"]
        if (__categoryId == null) {
          throw IllegalArgumentException("Argument \"category_id\" is marked as non-null but was passed a null value")
        }
      } else {
        // Same fallback as fromBundle, so a restored handle without the key also gives "0".
        __categoryId = "0"
      }
      return ProductsFragmentArgs(__categoryId)
    }
  }
}
