/*
 * Holds the single stockId navigation argument for the articles list screen and converts it to and
 * from a Bundle or a SavedStateHandle. The key must be present in either source, or fromBundle and
 * fromSavedStateHandle throw IllegalArgumentException. A key that is present but holds null is
 * accepted and gives a null stockId.
 */
package com.cyrolor.ui.articles.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ArticlesFragmentArgs(
  val stockId: String?
) : NavArgs {
  /**
   * Writes the key even when stockId is null, so calling fromBundle on the result finds the key
   * and does not throw.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("stockId", this.stockId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("stockId", this.stockId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ArticlesFragmentArgs {
      bundle.setClassLoader(ArticlesFragmentArgs::class.java.classLoader)
      val __stockId : String?
      if (bundle.containsKey("stockId")) {
        __stockId = bundle.getString("stockId")
      } else {
        throw IllegalArgumentException("Required argument \"stockId\" is missing and does not have an android:defaultValue")
      }
      return ArticlesFragmentArgs(__stockId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ArticlesFragmentArgs {
      val __stockId : String?
      if (savedStateHandle.contains("stockId")) {
        __stockId = savedStateHandle["stockId"]
      } else {
        throw IllegalArgumentException("Required argument \"stockId\" is missing and does not have an android:defaultValue")
      }
      return ArticlesFragmentArgs(__stockId)
    }
  }
}
