/*
 * Fetches the category list from the server on the first call and returns the same cached list on
 * later calls.
 */
package com.cyrolor.io.catalog

import com.cyrolor.model.catalog.CatalogCategory
import ic.parallel.mutex.Mutex
import ic.struct.list.List

private var cache: List<CatalogCategory>? = null
private val mutex = Mutex()

fun getAllCatalogCategories(): List<CatalogCategory> {
    mutex.seize()
    try {
        // The lock makes concurrent first calls wait for a single fetch; if the fetch throws, the
        // cache stays null and the next call retries.
        return cache ?: getAllCatalogCategoriesFromServer().also { cache = it }
    } finally {
        mutex.release()
    }
}
