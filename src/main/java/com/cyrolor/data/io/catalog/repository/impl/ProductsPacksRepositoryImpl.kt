/*
 * Builds the shop's list of packs by fetching promotional offers and combo packs in parallel and
 * joining them, and keeps combo pack counts in the local cart database. Combo pack prices come
 * from the current product catalogue: the pack price sums each product's price times its amount in
 * the pack, and the old price sums old prices the same way. The discount compares those two sums.
 * Adding or deleting a pack writes to the DAO first, then notifies cart listeners on the UI
 * thread, and the suspend entry points move that blocking work onto the IO dispatcher.
 */
package com.cyrolor.data.io.catalog.repository.impl

import com.cyrolor.data.db.dao.CartDao
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.data.io.catalog.repository.ProductsPacksRepository
import com.cyrolor.data.io.model.ComboPackProduct
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.addresses.cities.old.getSavedCityId
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.io.combopacks.getComboPacks
import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.outlets.storage.getSavedOutletId
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.io.promooffers.getPromoOffers
import com.cyrolor.model.offers.ext.toOfferDH
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.adapter.PackDH.ComboPackDH
import com.cyrolor.ui.shop.packs.adapter.PackDH.PromotionalOfferDH
import com.cyrolor.util.getLocalized
import com.cyrolor.util.getPrice
import com.cyrolor.util.getSubTitleLocalized

import ic.base.annotations.Blocking
import ic.base.throwables.MessageException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.cache.policy.CachePolicy

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ic.struct.list.ext.reduce.find.findOrNull

internal object ProductsPacksRepositoryImpl : ProductsPacksRepository, KoinComponent {

    /**
     * Injected lazily by Koin. It is read to fill in cart counts and written when packs are added
     * or removed.
     */
    private val cartDao: CartDao by inject()
    private val prefs: PribeTorPrefs by inject()

    /**
     * Loads the cart promotions once and passes them to every offer's conversion, so each offer
     * can reflect what is already in the cart.
     */
    private fun getPromotionalOffers(cachePolicy: CachePolicy<Any>): List<PromotionalOfferDH> {
        return getPromoOffers(cachePolicy = cachePolicy)
            .copyToKotlinMutableList()
            .let { offers ->
                val cartOffers = cartDao.loadPromotions()
                offers.map { it.toOfferDH(cartItems = cartOffers) }
            }
    }

    /**
     * Runs both blocking loads at once and returns the promotional offers first, then the combo
     * packs. Combo packs whose computed price is not above zero are dropped.
     */
    @Blocking
    @Throws(IoException::class, NotAuthorizedException::class, MessageException::class)
    fun getProductsPacks(cachePolicy: CachePolicy<Any> = CommonCachePolicy): List<PackDH> =
        doInParallel(
            { getPromotionalOffers(cachePolicy) },
            { getComboPacks(cachePolicy).filter { it.price > BigDecimal.ZERO } },
        ).let { (offers, comboPacks) -> offers + comboPacks }

    /**
     * Moves the blocking DAO write and notification onto the IO dispatcher.
     */
    override suspend fun addComboPackSuspend(comboPack: ComboPackDH) {
        withContext(Dispatchers.IO) {
            addComboPack(comboPack)
        }
    }

    /**
     * Writes a pack record whose count is one above the count carried by the given pack. For
     * example, a pack showing 2 in the cart is stored with count 3. The caller's pack object is
     * not changed, so a stale count produces the same stored value again.
     */
    fun addComboPack(comboPack: ComboPackDH) {
        cartDao.insertPromotion(
            PromotionInCart(
                offerId = comboPack.id,
                productIds = listOf(),
                productCounts = listOf(0),
                count = comboPack.countInCart + 1,
                isComboPack = true,
            )
        )
        // Listeners are told only after the DAO write returns, so a reload in response sees the
        // new count.
        doInUiThread {
            notifyCartChanged()
        }
    }

    /**
     * Moves the blocking DAO work and notification onto the IO dispatcher.
     */
    override suspend fun deleteComboPackSuspend(comboPack: ComboPackDH) {
        withContext(Dispatchers.IO) {
            deleteComboPack(comboPack)
        }
    }

    /**
     * Works on a copy with the count lowered by one. A count of 1 becomes 0, and the record is
     * deleted. A count of 3 becomes 2, and the record is rewritten with 2.
     */
    fun deleteComboPack(comboPack: ComboPackDH) {
        comboPack
            .copy(countInCart = comboPack.countInCart - 1)
            .also { pack ->
                if (pack.countInCart <= 0) {
                    // Reached when the lowered count is zero or below, so the pack leaves the cart
                    // entirely.
                    cartDao.deletePromotion(
                        pack.let {
                            PromotionInCart(
                                offerId = it.id,
                                productIds = listOf(),
                                productCounts = listOf(0),
                                count = it.countInCart,
                                isComboPack = true,
                            )
                        }
                    )

                } else {
                    // Stores the lowered count under the same offer id.
                    cartDao.insertPromotion(
                        pack.let {
                            PromotionInCart(
                                offerId = it.id,
                                productIds = listOf(),
                                productCounts = listOf(0),
                                count = it.countInCart,
                                isComboPack = true,
                            )
                        }
                    )
                }
            }

        // Notifies only after either DAO branch has finished.
        doInUiThread {
            notifyCartChanged()
        }
    }

    /**
     * Searches the full pack list, so a promotional offer with this id can also be returned. Any
     * exception becomes null.
     */
    override suspend fun getComboPackById(
        comboPackId: String,
        cachePolicy: CachePolicy<Any>
    ): PackDH? = withContext(Dispatchers.IO) {
        try {
            getProductsPacks(cachePolicy).firstOrNull { it.id == comboPackId }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns only combo packs whose id is in the list, in the order of the pack list rather than
     * the order of the ids. Any failure yields an empty list.
     */
    override suspend fun getComboPacksByIds(
        comboPackIds: List<String>,
        cachePolicy: CachePolicy<Any>
    ): List<ComboPackDH> {
        // Skips the network and database work when nothing is asked for.
        if (comboPackIds.isEmpty()) return emptyList()

        return withContext(Dispatchers.IO) {
            try {
                getProductsPacks(cachePolicy)
                    .filter { it.id in comboPackIds }
                    .filterIsInstance<ComboPackDH>()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Converts the combo pack response into display holders, resolving each pack's product ids
     * against the full product list. The results are sorted by name.
     */
    private fun getComboPacks(cachePolicy: CachePolicy<Any>): List<ComboPackDH> {
        val allProducts = getAllProducts(cachePolicy = cachePolicy)

        // Read once, so every pack takes its in-cart count from the same snapshot.
        val cartPromotions = cartDao.loadPromotions()

        // Falls back to a fixed city id when no city is saved. The current location is used for
        // pricing only when it is an Outlet; otherwise null is passed on.
        return getComboPacks(
            cityId = getSavedCityId() ?: "1a68f40d-65bc-11e2-aa01-52540027e502",
            outletId = getSavedOutletId(),
            cachePolicy,
        ).let { packs ->
            val location = getCurrentLocationOld() as? Outlet
            (0L until packs.length).toList()
                .mapNotNull { index ->
                    val packResponse = packs.get(index)

                    // Ids with no matching product in the catalogue are dropped silently, so they
                    // add nothing to either sum.
                    val comboPackProducts =
                        packResponse.products?.mapNotNull { productId ->
                            allProducts.findOrNull { it.id == productId.id }
                        } ?: listOf()

                    // лишние суммы
                    val extraSumByComboPackPriceUah = BigDecimal.valueOf(0L).let { extra ->
                        comboPackProducts.filter { it.pricePerUnitForHomes != null }.fold(extra) { acc, product ->
                            val price = product.getPrice(
                                outlet = location
                            )
                            // The amount is looked up by product id in the response, and a missing
                            // amount counts as zero.
                            val amount =
                                packResponse.products?.find { it.id == product.id }?.amountInPack?.toLong()
                                    ?.toBigDecimal() ?: BigDecimal.ZERO
                            // Only products with pricePerUnitForHomes set add to the pack price.
                            // For example, two units at 40.00 give 80.00.
                            acc.add(price.multiply(amount))
                        }
                    }

                    // Replaces the per-unit old price with the whole-pack old price for products
                    // sold in packs.
                    val comboPackProductsFixedOldPrice = comboPackProducts.map {
                        it.copy(
                            oldPricePerUnitUah = it.getOldPrice()
                        )
                    }

                    // Unlike the pack price, this sums every matched product, with no filter on
                    // pricePerUnitForHomes.
                    val extraSumByProductsIndependentlyUah = BigDecimal.valueOf(0L).let { extra ->
                        comboPackProductsFixedOldPrice.fold(extra) { acc, product ->
                            val amount = packResponse.products?.find {
                                it.id == product.id
                            }?.amountInPack?.toLong()?.toBigDecimal() ?: BigDecimal.ZERO
                            // The old price is rounded to two decimals before it is multiplied by
                            // the amount.
                            val fixedPrice =
                                BigDecimal(product.oldPricePerUnitUah!!.toString()).setScale(
                                    2,
                                    RoundingMode.HALF_EVEN
                                )
                            acc.add(
                                amount.multiply(
                                    fixedPrice
                                )
                            )
                        }
                    }

                    // The quotient keeps the scale of the pack price. For example, 80.00 against
                    // 100.00 gives 0.80, so the discount is 20. When the old sum is not above the
                    // pack sum, the discount is 0.
                    val discount =
                        if (extraSumByProductsIndependentlyUah > extraSumByComboPackPriceUah)
                            (1 - extraSumByComboPackPriceUah.divide(
                                extraSumByProductsIndependentlyUah, RoundingMode.HALF_EVEN
                            ).toDouble()) * 100
                        else 0.0

                    // The count comes from the cart promotion with the same offer id, and 0 when
                    // there is none.
                    ComboPackDH(
                        id = packResponse.id!!,
                        imageUrl = packResponse.imageUrl,
                        name = packResponse.name!!,
                        description = packResponse.description,
                        price = extraSumByComboPackPriceUah,
                        oldPrice = extraSumByProductsIndependentlyUah,
                        discount = discount.roundToInt(),
                        countInCart = cartPromotions.find { it.offerId == packResponse.id }?.count ?: 0,
                        products = comboPackProducts.map {
                            // Each product carries its own current price, its two-decimal old
                            // price, and its amount in the pack, with 0 when the amount is
                            // missing.
                            ComboPackProduct(
                                id = it.id,
                                name = it.nameObj.getLocalized(),
                                description = it.getSubTitleLocalized()?.trim()?.toString() ?: "",
                                imageUrl = it.thumbnailImageUrl!!,
                                price = it.getPrice(location),
                                oldPrice = BigDecimal(it.getOldPrice().toString()).setScale(2, RoundingMode.HALF_EVEN),
                                amountInPack = packResponse.products?.find { product ->
                                    product.id == it.id
                                }?.amountInPack ?: 0,
                            )
                        }
                    )
                }
        }.sortedBy { it.name }
    }

    /**
     * For a product sold in packs, multiplies the per-unit old price by the pack quantity, so 12.5
     * for each of 4 units gives 50.0. Otherwise it returns the per-unit old price, or 0.0 when
     * that price is unset.
     */
    fun Product.getOldPrice(): Double = if (
        this.soldInPack != null && this.soldInPack!!
    ) {
        (this.oldPricePerUnitUah!! * this.quantityInPack!!)
    } else this.oldPricePerUnitUah ?: 0.0
}
