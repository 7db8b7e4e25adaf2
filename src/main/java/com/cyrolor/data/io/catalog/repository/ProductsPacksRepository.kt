/*
 * Declares suspending lookup, add and delete operations for combo packs, returned as PackDH
 * holders. Both lookups take a cache policy that defaults to CommonCachePolicy.
 */
package com.cyrolor.data.io.catalog.repository

import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.ui.shop.packs.adapter.PackDH

import ic.util.cache.policy.CachePolicy

internal interface ProductsPacksRepository {

    /**
     * The result is nullable and typed as the general PackDH, unlike the list lookup below, which
     * yields ComboPackDH.
     */
    suspend fun getComboPackById(
        comboPackId: String,
        cachePolicy: CachePolicy<Any> = CommonCachePolicy
    ): PackDH?

    suspend fun getComboPacksByIds(
        comboPackIds: List<String>,
        cachePolicy: CachePolicy<Any> = CommonCachePolicy
    ): List<PackDH.ComboPackDH>

    suspend fun addComboPackSuspend(comboPack: PackDH.ComboPackDH)

    suspend fun deleteComboPackSuspend(comboPack: PackDH.ComboPackDH)

}
