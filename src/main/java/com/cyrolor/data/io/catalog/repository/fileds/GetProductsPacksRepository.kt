/*
 * Returns the shared productsPacksRepository instance, visible only inside this module.
 */
package com.cyrolor.data.io.catalog.repository.fileds

import com.cyrolor.data.io.catalog.repository.impl.ProductsPacksRepositoryImpl

internal fun getProductsPacksRepository(): ProductsPacksRepositoryImpl = productsPacksRepository
