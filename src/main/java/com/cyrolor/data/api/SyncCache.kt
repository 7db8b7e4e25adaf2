/*
 * Groups the SyncKey constants, each pairing a name with a stored string key.
 */
package com.cyrolor.data.api

object SyncCache {

    enum class SyncKey(val key: String){
        MAIN_PRODUCTS("main_products"),
        CATALOG("catalog"),
        GROUP_SALES("grup_sales"),
        PROMOTIONAL_OFFERS("promotional_offers")
    }
}
