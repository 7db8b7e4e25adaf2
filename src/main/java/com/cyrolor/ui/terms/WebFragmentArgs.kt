/*
 * Converts the web page arguments between a data class and the Bundle or SavedStateHandle forms.
 * Only url is required; htmlForm and title default to null, and a missing or null url throws
 * IllegalArgumentException in both readers.
 */
package com.cyrolor.ui.terms

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments of webFragment: the page url (required), and an HTML form to post and a title, both
 * optional. WebActivity passes all three when it sets navigation_web.
 */
data class WebFragmentArgs(
  val url: String,
  val htmlForm: String? = null,
  val title: String? = null
) : NavArgs {
  /**
   * Null optionals are written too, so their keys always exist; fromBundle reads them back as
   * null, and a round trip keeps every value.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putString("htmlForm", this.htmlForm)
    result.putString("title", this.title)
    return result
  }

  /**
   * The handle stores the null optionals as entries as well.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("url", this.url)
    result.set("htmlForm", this.htmlForm)
    result.set("title", this.title)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebFragmentArgs {
      // Sets this class's loader on the bundle before reading, so unparcelling uses it.
      bundle.setClassLoader(WebFragmentArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        // A url key holding null fails with its own message, apart from a missing key.
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      // The optional arguments fall back to null when absent.
      val __htmlForm : String? = if (bundle.containsKey("htmlForm")) bundle.getString("htmlForm") else null
      val __title : String? = if (bundle.containsKey("title")) bundle.getString("title") else null
      return WebFragmentArgs(__url, __htmlForm, __title)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebFragmentArgs {
      val __url : String?
      if (savedStateHandle.contains("url")) {
        __url = savedStateHandle["url"]
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      // Unlike url, an optional key present with null simply yields null.
      val __htmlForm : String? = if (savedStateHandle.contains("htmlForm")) savedStateHandle["htmlForm"] else null
      val __title : String? = if (savedStateHandle.contains("title")) savedStateHandle["title"] else null
      return WebFragmentArgs(__url, __htmlForm, __title)
    }
  }
}
