/*
 * Cache keys for favorite products, one per city branch or outlet.
 */
package com.cyrolor.io.history.products

internal sealed class Key {
    data class City(val branchId: String) : Key()
    data class Outlet(val outletId: String) : Key()
}
