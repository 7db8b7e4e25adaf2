/*
 * Carries a single non-null SpecialOffer between screens and converts it to and from a Bundle or a
 * SavedStateHandle under the key "special_offer". Each direction stores the offer as Parcelable
 * first and Serializable second, and throws UnsupportedOperationException if SpecialOffer is
 * neither. The readers reject a missing key or a null value with IllegalArgumentException, so a
 * constructed instance always holds an offer.
 */
package com.cyrolor.ui.articles.details

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cyrolor.data.firebase.models.SpecialOffer
import java.io.Serializable

data class SpecialOfferDetailsFragmentArgs(
  val specialOffer: SpecialOffer
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Checked before Serializable, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(SpecialOffer::class.java)) {
      result.putParcelable("special_offer", this.specialOffer as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SpecialOffer::class.java)) {
      result.putSerializable("special_offer", this.specialOffer as Serializable)
    } else {
      throw UnsupportedOperationException(SpecialOffer::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Writes the same key with the same type preference as toBundle, but into a fresh
   * SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SpecialOffer::class.java)) {
      result.set("special_offer", this.specialOffer as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SpecialOffer::class.java)) {
      result.set("special_offer", this.specialOffer as Serializable)
    } else {
      throw UnsupportedOperationException(SpecialOffer::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SpecialOfferDetailsFragmentArgs {
      // Set before reading so that a parcelled SpecialOffer is rebuilt with this class's class
      // loader.
      bundle.classLoader = SpecialOfferDetailsFragmentArgs::class.java.classLoader
      val __special_offer : SpecialOffer?
      if (bundle.containsKey("special_offer")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialOffer::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialOffer::class.java)) {
          __special_offer = bundle.get("special_offer") as SpecialOffer?
        } else {
          throw UnsupportedOperationException(SpecialOffer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__special_offer == null) {
          throw IllegalArgumentException("Argument \"special_offer\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"special_offer\" is missing and does not have an android:defaultValue")
      }
      return SpecialOfferDetailsFragmentArgs(__special_offer)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SpecialOfferDetailsFragmentArgs {
      val __special_offer : SpecialOffer?
      if (savedStateHandle.contains("special_offer")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialOffer::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialOffer::class.java)) {
          __special_offer = savedStateHandle.get("special_offer")
        } else {
          throw UnsupportedOperationException(SpecialOffer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__special_offer == null) {
          throw IllegalArgumentException("Argument \"special_offer\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"special_offer\" is missing and does not have an android:defaultValue")
      }
      return SpecialOfferDetailsFragmentArgs(__special_offer)
    }
  }
}
