/*
 * Row model for the address picker. allAddresses creates a special entry keyed by ALL_ADDRESSES,
 * which OrderAddressVH recognises by id and labels with a string resource.
 */
package com.cyrolor.ui.profile.order_history.list.select_address

data class OrderAddressDH(
    val addressId: String,
    val address: String,
    val checked: Boolean
) {

    companion object {
        const val ALL_ADDRESSES = "all_addresses"
        fun allAddresses(checked: Boolean) = OrderAddressDH(
            addressId = ALL_ADDRESSES,
            address = "",
            checked = checked
        )
    }
}
