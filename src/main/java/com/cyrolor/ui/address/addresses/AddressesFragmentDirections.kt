/*
 * Builds the navigation action to the add-address screen and puts an optional Outlet under
 * "editedAddress" in its argument Bundle. The private constructor and private data class leave the
 * companion factory as the only way to get these directions.
 */
package com.cyrolor.ui.address.addresses

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cyrolor.R
import com.cyrolor.model.outlet.Outlet
import java.io.Serializable

class AddressesFragmentDirections private constructor() {
    private data class ToAddAddressFragment( val editedAddress: Outlet?) : NavDirections {
        override val actionId: Int = R.id.to_addAddressFragment
     override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable, so an Outlet that implements both is
                // stored as Parcelable. A null editedAddress is still put under the key.
                if (Parcelable::class.java.isAssignableFrom(Outlet::class.java)) {
                    result.putParcelable("editedAddress", this.editedAddress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Outlet::class.java)) {
                    result.putSerializable("editedAddress", this.editedAddress as
                            Serializable?)
                } else {
                    throw UnsupportedOperationException(Outlet::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toAddAddressFragment( editedAddress: Outlet?): NavDirections = ToAddAddressFragment(
            editedAddress
        )
    }
}
