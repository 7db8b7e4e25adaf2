/*
 * Derives an outlet's kind from its raw type string each time it is read.
 */
package com.cyrolor.model.outlet.ext

import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.OutletType

val Outlet.type: OutletType
    get() {
        // Matching is case-sensitive, so any value other than exactly "OFFICE", including
        // "office", yields Home.
        return when (typeString) {
            "OFFICE" -> OutletType.Office
            else -> OutletType.Home
        }
    }
