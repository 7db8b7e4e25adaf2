/*
 * Counts cart entries that still resolve to known data: product rows found in the full product
 * list, promotions whose pack exists, and personal offers whose product exists. It fetches
 * products and packs over the network, so it blocks and can throw.
 */
package com.cyrolor.io.cart

import com.cyrolor.data.database
import com.cyrolor.data.io.catalog.repository.impl.ProductsPacksRepositoryImpl
import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.product.Product

import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List

@Throws(NotAuthorizedException::class, IoException::class, HttpException::class, UnableToParseException::class)
fun getCartSize(): Int {
	
	val allProducts: List<Product> = getAllProducts()
	
	val promotionCart = database.cartDao.getPromotionCart()
	
	/// get all packs
	val packs = if (promotionCart.isEmpty()) emptyList() else
		ProductsPacksRepositoryImpl.getProductsPacks()
	
	// Each row needs a linear scan of all products, and rows for products missing from the list
	// are not counted.
	val productCount: Int = database.cartDao.getCartItems().count { itemInBasket ->
		var exists = false
		for (productIndex in 0L until allProducts.length) {
			if (allProducts.get(productIndex).id == itemInBasket.id) {
				exists = true
				break
			}
		}
		exists
	}
	
	val promotionCount: Int = promotionCart.count { itemInCart ->
		packs.firstOrNull { pack -> pack.id == itemInCart.offerId } != null
	}
	
	var personalOffersCount: Long = 0L
	for (offerIndex in 0L until personalOfferCartItems.length) {
		val offer = personalOfferCartItems.get(offerIndex)
		var exists = false
		for (productIndex in 0L until allProducts.length) {
			if (allProducts.get(productIndex).id == offer.productId) {
				exists = true
				break
			}
		}
		if (exists) personalOffersCount++
	}
	
	// Example: 3 product rows with 2 known, 1 matched promotion and 1 known personal offer give 2
	// + 1 + 1 = 4.
	return (productCount + promotionCount + personalOffersCount).toInt()
}
