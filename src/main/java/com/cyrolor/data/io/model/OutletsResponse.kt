/*
 * Outlet-loading outcome as a closed set: either a coded error or the outlet list.
 */
package com.cyrolor.data.io.model

import com.cyrolor.model.outlet.Outlet

sealed class OutletsResponse {
    data class Error(val errorCode: Int, val errorMessage: String): OutletsResponse()
    data class Success(val outlets: List<Outlet>): OutletsResponse()
}
