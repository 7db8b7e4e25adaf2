/*
 * Function-call form of Outlet.type, returning the property as it is.
 */
package com.cyrolor.model.outlet.ext

import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.OutletType

fun Outlet.getType(): OutletType = type
