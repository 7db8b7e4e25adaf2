/*
 * Builds a fake personal offer after a two-second pause, using randomly picked products priced at
 * half their home price.
 */
package com.cyrolor.io.checkout.promocodes.mock

import com.cyrolor.io.checkout.promocodes.GetPromoCodeRequest
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import ic.math.rand.Random
import ic.parallel.funs.sleep
import ic.struct.list.ext.copy.convert.copyConvert
import ic.struct.list.ext.copy.copyLimit
import ic.struct.list.ext.copy.copyShuffle
import ic.util.time.duration.Duration

fun mockGetPromoCodeOffer(request: GetPromoCodeRequest): PersonalOffer {
	sleep(Duration(2L * 1000))
	// Fetched once and shuffled separately for each list, so the same product can appear in both
	// added and modified products.
	val allProducts = getAllProducts()
	return PersonalOffer(
		id = Random.Global.nextInt32().toString(),
		name = "Promo offer name",
		description = "Promo offer description",
		addedProducts = allProducts.copyShuffle().copyLimit(4).copyConvert { product: Product ->
			PersonalOffer.AddedProduct(
				product.id,
				(product.pricePerUnitForHomes ?: 0.0) / 2,
				0,
				4
			)
		},
		modifiedProducts = allProducts.copyShuffle().copyLimit(4).copyConvert { product: Product ->
			PersonalOffer.ModifiedProduct(
				productId = product.id,
				pricePerUnitUah = (product.pricePerUnitForHomes ?: 0.0) / 2,
				count = 2
			)
		},
		maxProductsCount = 4,
		discount = 4.0
	)
}
