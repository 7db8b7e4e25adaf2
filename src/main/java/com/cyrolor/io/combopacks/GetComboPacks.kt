/*
 * Returns combo packs for a city and outlet, keeping results in memory and calling the server
 * loader when the cache policy calls for it.
 */
package com.cyrolor.io.combopacks

import com.cyrolor.data.io.model.ComboPackResponse
import com.cyrolor.io.addresses.cities.old.getSavedCityId
import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.outlets.storage.getSavedOutletId
import ic.struct.list.List
import ic.util.cache.RamCache
import ic.util.cache.policy.CachePolicy

/**
 * The key pairs the city with the nullable outlet, so packs fetched without an outlet are cached
 * apart from each outlet's packs.
 */
private val cache = RamCache<Pair<String, String?>, List<ComboPackResponse>>()

fun getComboPacks(
	cityId: String = getSavedCityId() ?: "1a68f40d-65bc-11e2-aa01-52540027e502",
	outletId: String? = getSavedOutletId(),
	cachePolicy: CachePolicy<in List<ComboPackResponse>> = CommonCachePolicy,
): List<ComboPackResponse> {

	return cache.getOr(
		key = Pair(cityId, outletId),
		policy = cachePolicy
	) {
		getComboPacksFromServer(cityId, outletId)
	}
}
