/*
 * Carries one nullable Outlet argument, editedAddress, to the add-address screen through either a
 * Bundle or a SavedStateHandle. The to-methods write it and the companion from-methods read it
 * back under the same "editedAddress" key, so that key must match on both sides. Each method
 * chooses Parcelable or Serializable at runtime from what the Outlet class implements, trying
 * Parcelable first. If Outlet implements neither, the method throws UnsupportedOperationException.
 */
package com.cyrolor.ui.address.add_address

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cyrolor.model.outlet.Outlet
import java.io.Serializable

/**
 * A null editedAddress is allowed and is written as a null value, so the key is still present,
 * which is what the readers require.
 */
data class AddAddressFragmentArgs(
  val editedAddress: Outlet?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(Outlet::class.java)) {
      result.putParcelable("editedAddress", this.editedAddress as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Outlet::class.java)) {
      result.putSerializable("editedAddress", this.editedAddress as Serializable?)
    } else {
      // The throw happens before anything is returned, so callers never get a half-filled Bundle.
      throw UnsupportedOperationException(Outlet::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Outlet::class.java)) {
      result.set("editedAddress", this.editedAddress as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Outlet::class.java)) {
      result.set("editedAddress", this.editedAddress as Serializable?)
    } else {
      throw UnsupportedOperationException(Outlet::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): AddAddressFragmentArgs {
      // Setting the class loader lets the Bundle resolve the Outlet class when it unpacks a stored
      // value.
      bundle.setClassLoader(AddAddressFragmentArgs::class.java.classLoader)
      val __editedAddress : Outlet?
      if (bundle.containsKey("editedAddress")) {
        if (Parcelable::class.java.isAssignableFrom(Outlet::class.java) ||
            Serializable::class.java.isAssignableFrom(Outlet::class.java)) {
          __editedAddress = bundle.get("editedAddress") as Outlet?
        } else {
          throw UnsupportedOperationException(Outlet::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Only a missing key fails here; a key present with a null value gives a null
        // editedAddress.
        throw IllegalArgumentException("Required argument \"editedAddress\" is missing and does not have an android:defaultValue")
      }
      return AddAddressFragmentArgs(__editedAddress)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddAddressFragmentArgs {
      val __editedAddress : Outlet?
      if (savedStateHandle.contains("editedAddress")) {
        if (Parcelable::class.java.isAssignableFrom(Outlet::class.java) ||
            Serializable::class.java.isAssignableFrom(Outlet::class.java)) {
          __editedAddress = savedStateHandle.get<Outlet?>("editedAddress")
        } else {
          throw UnsupportedOperationException(Outlet::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editedAddress\" is missing and does not have an android:defaultValue")
      }
      return AddAddressFragmentArgs(__editedAddress)
    }
  }
}
