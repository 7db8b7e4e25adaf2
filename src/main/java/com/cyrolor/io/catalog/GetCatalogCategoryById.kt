/*
 * Looks a category up by id in the cached list, either throwing NotExistsException, throwing a
 * RuntimeException naming the id, or returning null.
 */
package com.cyrolor.io.catalog

import com.cyrolor.model.catalog.CatalogCategory
import ic.base.escape.skip.Skip
import ic.base.throwables.NotExistsException

fun getCatalogCategoryByIdOrThrowNotExists(categoryId: String?): CatalogCategory {
    var result: CatalogCategory? = null
    var atLeastOne = false
    try {
        // Passing null finds the root category, whose id is null.
        getAllCatalogCategories().forEach {
            if (it.id == categoryId) {
                result = it
                atLeastOne = true
                // Skip ends forEach at the first match. The flag, not a null check on result,
                // records that a match was found.
                throw Skip.instance
            }
        }
    } catch (_: Skip) {}
    return when {
        atLeastOne -> result!!
        else -> throw NotExistsException
    }
}

fun getCatalogCategoryById(categoryId: String?): CatalogCategory {
    return try {
        getCatalogCategoryByIdOrThrowNotExists(categoryId)
    } catch (e: NotExistsException) {
        throw RuntimeException("categoryId: $categoryId")
    }
}

fun getCatalogCategoryByIdOrNull(categoryId: String?): CatalogCategory? {
    return try {
        getCatalogCategoryByIdOrThrowNotExists(categoryId)
    } catch (e: NotExistsException) {
        return null
    }
}
