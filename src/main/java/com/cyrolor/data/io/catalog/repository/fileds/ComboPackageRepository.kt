/*
 * Exposes the ProductsPacksRepositoryImpl object directly, typed as the implementation rather than
 * the interface.
 */
package com.cyrolor.data.io.catalog.repository.fileds

import com.cyrolor.data.io.catalog.repository.impl.ProductsPacksRepositoryImpl

internal val productsPacksRepository: ProductsPacksRepositoryImpl = ProductsPacksRepositoryImpl
