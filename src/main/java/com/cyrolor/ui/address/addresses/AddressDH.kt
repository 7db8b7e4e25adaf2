/*
 * Display state of one address row; it keeps its source Outlet for the click callbacks.
 */
package com.cyrolor.ui.address.addresses

import com.cyrolor.model.outlet.Outlet

data class AddressDH(
    val origin: Outlet,
    val id: String,
    val fullAddress: String,
    val isCurrentAddress: Boolean
)
