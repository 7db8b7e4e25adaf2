/*
 * Extension functions that convert orders, products, offers, packs, cards and consumption data
 * into the shapes the cart, catalog and checkout use, and that sort, filter and date-check them.
 * Order helpers parse date strings and sort by delivery or creation date before picking an order.
 * Product holders carry prices as BigDecimal at scale 2 with half-even rounding, and later become
 * cart items, order items or order products. The water-consumption helpers build on one another:
 * calcBottlesCount feeds both hold estimates, and calcWaterHold also subtracts
 * calcDaysDiffSinceLastOrder.
 */
package com.cyrolor.util

import android.net.Uri

import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.data.db.entity.Name
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.data.firebase.models.InformationPopup
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.data.model.Card
import com.cyrolor.data.response.PaymentSystemType
import com.cyrolor.data.response.main.WaterConsumptionData
import com.cyrolor.extensions.PaymentType
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.offers.Offer
import com.cyrolor.model.offers.OfferProduct
import com.cyrolor.model.offers.ext.toListOfOfferProducts
import com.cyrolor.model.offers.ext.toOfferDH
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.payment.PaymentCard
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.ui.checkout.data.GreenTorba
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.ui.shop.products.adapter.dh.Promotion

import ic.android.storage.res.getResString
import ic.base.annotations.Blocking
import ic.base.throwables.NotExistsException
import ic.base.throwables.UnableToParseException
import ic.funs.effector.find.any
import ic.network.http.HttpException
import ic.struct.collection.ext.copy.copyToKotlinMutableList

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import pribetor.orders.model.Order
import pribetor.orders.model.OrderProduct

// The delivery time is a range like "HH:mm-HH:mm"; its end is used.
fun Order.getOrderDeliveryDate(): Calendar? =
    this.deliveryDateString
        ?.let { dateString ->
            this.deliveryTimeString
                ?.split("-")
                ?.last()
                ?.let { timeString ->
                    "$dateString $timeString".dateToCalendar(
                        "dd.MM.yyyy HH:mm",
                        true
                    )
                }
        }

/**
 * Sorting runs before filtering, so the result stays in delivery order. A status matches only by
 * exact, case-sensitive string, so a null or unknown status counts as in progress.
 */
fun List<Order>.findOrdersInProgress() =
    this
        .sortByDeliveryDateAndTime()
        .filter {
            val statusesForFinally = listOf(
                "Delivered",
                "PartiallyDelivered",
                "DeliveredWithADelay",
                "NotDelivered",
                "CanceledByCustomer"
            )
            it.statusStr !in statusesForFinally
        }

/**
 * Keeps non-pickup orders whose delivery end time has passed and takes the one created last. If
 * that order's id is in evaluatedOrderIds, the result is null, even when older unevaluated orders
 * exist.
 */
fun List<Order>.findOrderForEvaluate(evaluatedOrderIds: List<String>) =
    let { ordersFromNetwork ->
        val now = Calendar.getInstance()
        // Calendar.after returns false for a null argument, so orders whose delivery date is
        // missing or unparsable are dropped.
        ordersFromNetwork
            .filter { order ->
                now.after(order.getOrderDeliveryDate()) && !order.isPickup
            }
    }
        .sortByCreateDate()
        .lastOrNull()
        ?.let { it.takeIf { it.order !in evaluatedOrderIds } }

/**
 * True only when the mask is non-blank and the token collection exists and has non-zero length.
 * toCard relies on this check having passed.
 */
fun PaymentCard.filterCards(): Boolean {
    return !this.cardMask.isNullOrBlank() &&
            this.tokens != null &&
            (this.tokens?.length ?: 0L) != 0L
}

/**
 * Only the first token of each system type supplies its token string. isMigrationRequired is true
 * only for a single-token card whose type differs from a known outlet type. For example, one
 * EASYPAY token with a VELVETEC outlet gives true; two tokens, or a null outlet type, give false.
 */
fun PaymentCard.toCard(
        outletPaymentSystemType: PaymentSystemType?
): Card {
    // Both this !! and the one on cardMask throw if filterCards would have rejected the card.
    val tokenList = tokens!!.copyToKotlinMutableList()

    val tokenEasy = tokenList.firstOrNull { it.systemType == PaymentSystemType.EASYPAY }

    val tokenVelvetec = tokenList.firstOrNull { it.systemType == PaymentSystemType.VELVETEC }

    // Keeps one entry per token, so duplicate system types are repeated.
    val paymentSystemTypes =
        tokenList.mapTo(mutableListOf()) {
            it.systemType
        }

    val isHasOtherSystemTypeOnly = tokenList.size == 1 &&
            outletPaymentSystemType != null &&
            tokenList.any { it.systemType != outletPaymentSystemType }

    return Card(
        cardMask = cardMask!!,
        easyPayToken = tokenEasy?.token,
        velvetecToken = tokenVelvetec?.token,
        tokenTypes = paymentSystemTypes,
        isMigrationRequired = isHasOtherSystemTypeOnly
    )
}




/**
 * Only three delivered statuses count here; NotDelivered is excluded. The list is reversed so the
 * newest delivery comes first. The result is the newest order with at least one item in a main
 * category; orders with null items are skipped.
 */
fun List<Order>.findOrderForWaterConsumption() =
    let { ordersFromNetwork ->
        val statusesDelivered = listOf(
            "Delivered",
            "PartiallyDelivered",
            "DeliveredWithADelay"
        )
        ordersFromNetwork
            .filter { order ->
                order.statusStr in statusesDelivered
            }
            .sortByDeliveryDateAndTime()
            .asReversed()
            .firstOrNull { order ->
                order
                    .items
                    ?.any { orderItemItem ->
                        orderItemItem.groupId != null &&
                                orderItemItem.groupId in Constants.MAIN_CATEGORY_IDS
                    } == true
            }
    }

/**
 * Orders are compared by parsed delivery date first. Ties are broken by the raw time string
 * compared lexicographically, so "09:00-12:00" comes before "13:00-16:00". compareBy places null
 * keys first, and sortedWith keeps equal orders in their input order.
 */
fun List<Order>.sortByDeliveryDateAndTime(): List<Order> {
    val comparatorForDate: Comparator<Order> = compareBy { order ->
        order.deliveryDateString.dateToCalendar("dd.MM.yyyy")
    }
    val comparatorForTime: Comparator<Order> = compareBy { order -> order.deliveryTimeString }
    return sortedWith(
        Comparator { order1, order2 ->
            comparatorForDate.compare(order1!!, order2!!).takeIf { it != 0 }
                ?: comparatorForTime.compare(order1, order2)
        }
    )
}

/**
 * Sorts ascending by creation time to the minute, with null or unparsable dates first, so
 * lastOrNull picks the newest order.
 */
fun List<Order>.sortByCreateDate(): List<Order> {
    return sortedWith(
        compareBy { order ->
            order.orderDate.dateToCalendar(
                "dd.MM.yyyy HH:mm"
            )
        }
    )
}

/**
 * Prefers the creation date, then the delivery date, reformatted to day and month name. Returns an
 * empty string when neither applies.
 */
fun Order.getReadableOrderDate() =
    orderDate
        ?.let {
            it.formatDate("dd.MM.yyyy HH:mm", "dd MMMM")
        }
        ?: deliveryDateString
            ?.let {
                it.formatDate("dd.MM.yyyy", "dd MMMM")
            }
        ?: ""

/**
 * Maps the stored type string to a localized label. CARD and EASYPAY share the non-cash label, and
 * any other value, including null, gives an empty string.
 */
fun Order.getReadablePaymentType() =
    paymentType.let { paymentType ->
        when(paymentType) {
            PaymentType.PAY_SYSTEM_CASH.type -> R.string.payment_type_CASH.getResString()
            PaymentType.CARD.type -> R.string.payment_type_NONCASH.getResString()
            PaymentType.PAY_SYSTEM_INVOICE.type -> R.string.payment_type_INVOICE.getResString()
            PaymentType.EASYPAY.type -> R.string.payment_type_NONCASH.getResString()
            PaymentType.PAY_SYSTEM_VELVETEC.type -> R.string.payment_type_VELVETEC.getResString()
            else -> ""
        }
    }

/**
 * A null or zero diffOrders is replaced by 1 to avoid a float division by zero. Example: 4 and 2
 * bottles with diffOrders 3 gives 2.0.
 */
fun WaterConsumptionData.calcBottlesCount(): Float {
    val countApproximateOrders =
        if (diffOrders != null && diffOrders != 0f) diffOrders
        else 1f
    return (morshinBottles + alaskaBottles) / countApproximateOrders
}

/**
 * A missing or unparsable lastDay falls back to now and yields 0. toDays truncates, so 36 hours
 * gives 1; a future lastDay gives a negative value.
 */
fun WaterConsumptionData.calcDaysDiffSinceLastOrder(): Int {
    val todayInMillis = System.currentTimeMillis()
    val lastDayDate =
        lastDay
            ?.let { lastDayString ->
                lastDayString.dateToCalendar("dd.MM.yyyy", false)
                        ?.let { lastDayCalendar ->
                            lastDayCalendar.timeInMillis
                        }
            }
            ?: todayInMillis
    val millisDiff = todayInMillis - lastDayDate
    return TimeUnit.MILLISECONDS.toDays(millisDiff).toInt()
}

/**
 * A null or zero alaskaOnDay is treated as 1, and roundToInt rounds half up. Example: 2.0 bottles
 * and alaskaOnDay 3.0 give 18.9 × 2.0 / 3.0 = 12.6, which becomes 13.
 */
fun WaterConsumptionData.calcTolalWaterHold(): Int {
    val countOrdersPerMonth =
        alaskaOnDay ?.let { if (it == 0.0f) 1f else it } ?: 1f
    val countDaysWaterConsumption = (18.9 * calcBottlesCount()) / countOrdersPerMonth
    return countDaysWaterConsumption.roundToInt()
}

/**
 * Uses the same estimate as calcTolalWaterHold but subtracts elapsed days, truncates with toInt
 * and clamps at 0. A null receiver gives 0. Example: 12.6 − 5 = 7.6 becomes 7.
 */
fun WaterConsumptionData?.calcWaterHold(): Int {
    this ?: return 0
    val countOrdersPerMonth =
        alaskaOnDay ?.let { if (it == 0.0f) 1f else it } ?: 1f
    val countDaysWaterConsumption = (18.9 * calcBottlesCount()) / countOrdersPerMonth
    val result = (countDaysWaterConsumption - calcDaysDiffSinceLastOrder()).toInt()
    return if (result < 0) 0 else result
}

/**
 * A non-empty but unparsable lastDay still counts as valid; calcDaysDiffSinceLastOrder then
 * returns 0 for it.
 */
fun WaterConsumptionData.isValid(): Boolean = !lastDay.isNullOrEmpty()

/**
 * Removes the excluded ids and truncates the Double count to Int, so 2.7 becomes 2. A null groupId
 * makes the item non-main.
 */
fun List<OrderProduct>.toCartItems() = withoutSpecialProducts()
    .map { orderProduct ->
        ItemInCart(
            id = orderProduct.id,
            count = orderProduct.count.toInt(),
            isMainProduct = orderProduct.groupId?.let { it in Constants.MAIN_CATEGORY_IDS } ?: false
        )
    }

/**
 * Drops exactly these two product ids and keeps everything else in order.
 */
fun List<OrderProduct>.withoutSpecialProducts():List<OrderProduct> {
    return this
        .filter {
            it.id != "b9423793-0223-44a7-9188-821665ce8cc1" &&
                    it.id != "078616ee-494e-11e2-802b-52540027e502" //Special product
        }
}

/**
 * Because clear runs before addAll, passing the receiver itself or a view of it leaves the list
 * empty.
 */
fun <T: Any> MutableList<T>.replaceTo(newList: List<T>) {
    clear()
    addAll(newList)
}

/**
 * Passes no price or count overrides, so each holder takes its count from the matching cart item,
 * or 0.
 */
fun List<Product>.toProductDHs(
    cartItems: Collection<ItemInCart>,
    outlet: Outlet?,
    withManualCountChanging: Boolean,
    withOldPrice:Boolean = true
) = map {
    it.toProductDH(
        cartItems = cartItems,
        outlet = outlet,
        withManualCountChanging = withManualCountChanging,
        withOldPrice = withOldPrice
    )
}
/**
 * Prices go through toString before BigDecimal so the decimal text is rounded, not the binary
 * double. With half-even rounding, 12.345 becomes 12.34 and 12.355 becomes 12.36. count is the
 * explicit value, else the cart entry with the same id, else 0. Manual count editing needs the
 * flag, a main product or one specific id, and an office outlet.
 */
fun Product.toProductDH(
    oldPrice: Double? = null,
    modifiedPrice: Double? = null,
    count: Int? = null,
    cartItems: Collection<ItemInCart>? = null,
    outlet: Outlet? = null,
    withManualCountChanging: Boolean,
    withOldPrice: Boolean = true,
    isDeliveryPriceMustBeStatic:Boolean = false
) = ProductDH(
    id = id,
    name = nameLocalized.trim(),
    image = thumbnailImageUrl,
    sortPriority = sortPriority,
    info = subTitleLocalized?.trim(),
    description = descriptionLocalized?.trim(),
    price = (modifiedPrice ?: getPriceUah(outlet)).toString().toBigDecimal().setScale(2, RoundingMode.HALF_EVEN),
    oldPrice = if (oldPrice != null) {
        // An explicit oldPrice is shown only when it exceeds the current price; an equal or lower
        // value gives null.
        if (oldPrice > (modifiedPrice ?: getPriceUah(outlet)))
            oldPrice.toString().toBigDecimal().setScale(2, RoundingMode.HALF_EVEN)
        else
            null
    } else oldPricePerUnitUah?.let{
        // A zero old price, or withOldPrice set to false, hides it. Pack products scale it by
        // quantityInPack, whose !! throws if the quantity is missing.
        if (it != 0.0 && withOldPrice &&
            soldInPack != true
        ) {
            it.toString().toBigDecimal().setScale(2, RoundingMode.HALF_EVEN)
        }else if(it != 0.0 && withOldPrice && soldInPack == true)
            (it * quantityInPack!!).toString().toBigDecimal()
                .setScale(2, RoundingMode.HALF_EVEN)
        else
            null
    } ,
    count = count ?: cartItems?.firstOrNull { it.id == id }?.count ?: 0,
    product = this,
    isPromotional = promotional == true,
    isMainProduct = isMainProduct(),
    canChangeCountManually = withManualCountChanging &&
            (isMainProduct() || this.id == "078616ee-494e-11e2-802b-52540027e502") &&
            outlet?.typeString == "OFFICE",
    label = when {
        // Branch order sets label priority, so a BLACK_FRIDAY product shows PROMOTION even if it
        // is also promotional or new.
        promotion == Promotion.BLACK_FRIDAY.value -> ProductDH.Label.PROMOTION
        promotional == true -> ProductDH.Label.PROMOTIONAL
        novelty == true -> ProductDH.Label.NOVELTY
        topSales == true -> ProductDH.Label.TOP_SALES
        else -> null
    },
    isNovelty = novelty == true,
    isTopSales = topSales == true,
    isPromotion = !promotion.isNullOrEmpty(),
    specialPriceAvailable = false,
    promotion = if (promotion == Promotion.BLACK_FRIDAY.value) Promotion.BLACK_FRIDAY else Promotion.NO_PROMOTING,
    isDeliveryPriceMustBeStatic = isDeliveryPriceMustBeStatic
)

/**
 * Uses the office price when takeOfficePrice holds, else the home price or 0. Pack products
 * multiply by pack size, and a missing size gives 0. Example: 5.5 per unit in packs of 6 gives
 * 33.00.
 */
fun Product.getPrice(outlet: Outlet?): BigDecimal {
    // The !! cannot throw here because takeOfficePrice already required a non-null office price.
    var price = if (takeOfficePrice(outlet)) pricePerUnitUahForOffices!!
    else pricePerUnitForHomes ?: 0.0
    if (soldInPack == true) {
        price *= quantityInPack ?: 0
    }
    return price.toString().toBigDecimal().setScale(2, RoundingMode.HALF_EVEN)
}

/**
 * A product is kept if any one of its flags is named in the sequence; the sequence order does not
 * matter. "PROMOTION" checks for a non-empty promotion string, unlike the "PROMOTIONAL" boolean.
 * Returns a new list and leaves the receiver unchanged.
 */
fun MutableList<Product>.filterRecommended(sequence: List<String>): List<Product> {
    return filter {
        if (sequence.contains("PROMOTIONAL") && it.promotional == true ||
            sequence.contains("NOVELTY") && it.novelty == true ||
            sequence.contains("TOPSALES") && it.topSales == true
        ) {
            true
        }
        else if (sequence.contains("PROMOTION") && !it.promotion.isNullOrEmpty()) {
            true
        }
        else{
            false
        }
    }
}

fun List<Product>.sortByIds(ids: List<String>): List<Product> {
    // If ids repeats a value, associate keeps its last index. Products whose id is absent get a
    // null key, which compareBy sorts first. Example: ids [b, a] orders products a, c, b as c, b,
    // a.
    val orderById = ids.withIndex().associate { it.value to it.index }
    return this.sortedWith(compareBy { product: Product -> orderById[product.id] })
}

// Products having the flags named in the sequence come first, checked in sequence order
fun MutableList<ProductDH>.sortBySequence(sequence: List<String>) =
    sortedWith(Comparator<ProductDH> { first, second ->
        for (sort in sequence) {
            // Comparing second against first puts true before false. Unknown keys give 0 and are
            // skipped.
            val result = when (sort) {
                "NOVELTY" -> second.isNovelty.compareTo(first.isNovelty)
                "PROMOTIONAL" -> second.isPromotional.compareTo(first.isPromotional)
                "TOPSALES" -> second.isTopSales.compareTo(first.isTopSales)
                "PROMOTION" -> second.isPromotion.compareTo(first.isPromotion)
                else -> 0
            }
            // The first key on which the two differ decides. For [NOVELTY, TOPSALES], new products
            // come first, then top sellers among the rest; full ties fall back to descending
            // sortPriority.
            if (result != 0) {
                return@Comparator result
            }
        }
        0
    }.thenByDescending { it.sortPriority })

fun List<ProductDH>.totalPrice(): BigDecimal =
    mapNotNull { it.totalPriceForGroupProduct() }.sum()

/**
 * price is already per pack for pack products, so this is pack price times number of packs.
 */
fun ProductDH.totalPrice(): BigDecimal =
    price * count.toBigDecimal()

fun ProductDH.totalPriceForGroupProduct(): BigDecimal? =
    totalPrice()

/**
 * A zero office price is treated the same as a missing one.
 */
fun Product.takeOfficePrice(outlet: Outlet?) : Boolean{
    return outlet?.typeString == "OFFICE" &&
            pricePerUnitUahForOffices != null &&
            pricePerUnitUahForOffices != 0.0
}

/**
 * Main if any group key of the product is a main category id; null keys are ignored.
 */
fun Product.isMainProduct(): Boolean =
    sortOrderByGroupId.keys.any {
        it != null && it in Constants.MAIN_CATEGORY_IDS
    }

/**
 * Reuses the flag stored in the holder, whereas the Product overload below recomputes it.
 */
fun ProductDH.toCartItem(count: Int): ItemInCart =
    ItemInCart(
        id = id,
        count = count,
        isMainProduct = isMainProduct
    )
fun Product.toCartItem(count: Int): ItemInCart =
    ItemInCart(
        id = id,
        count = count,
        isMainProduct = isMainProduct()
    )

/**
 * Only city, name and branch are set; every other Outlet field keeps its default.
 */
fun OldCity.toOutlet() = Outlet(
    cityId = cityId,
    cityName = nameLocalized,
    branchId = this.branchId,
    isCity = true
)

//OfferProduct ...
fun OfferProduct.getPrice(ignoreSoldInPack: Boolean = false): BigDecimal {
    // Multiplies by pack size unless ignoreSoldInPack is set; a missing size yields 0.
    var price = priceForUnit
    if (!ignoreSoldInPack) {
        if (product.soldInPack == true) {
            price *= product.quantityInPack ?: 0
        }
    }
    return price.toString().toBigDecimal().setScale(2, RoundingMode.HALF_EVEN)
}

/**
 * newCount overrides the stored count. Example: 2.50 per unit in packs of 4 with newCount 3 gives
 * 10.00 × 3 = 30.00.
 */
fun OfferProduct.totalPrice(newCount: Int? = null): BigDecimal =
    getPrice() * (newCount ?: this.count).toBigDecimal()
//.. OfferProduct

//PromotionInCart...

fun PromotionInCart.toSetInPromotionOffer() =
        SetInPromotionOffer(
                productIds, 
                productCounts,
                count
        )

/**
 * Declared blocking and throwing I/O, authorization, not-found, parse and HTTP exceptions, so Java
 * callers see them as checked.
 */
@Blocking
@Throws(
    IoException::class,
    NotAuthorizedException::class,
    NotExistsException::class,
    UnableToParseException::class,
    HttpException::class
)
/**
 * Builds the offer holder from this single cart promotion and the product set taken from it.
 */
fun PromotionInCart.toOfferDH(offer: Offer, isEditable: Boolean? = null) = 
    offer
        .toOfferDH(
            listOf(this), 
            toSetInPromotionOffer(), 
            isEditable
        )
//... PromotionInCart

//PackDHs...
fun List<PackDH>.totalOffersPrice(): BigDecimal =
    map { it.totalOfferPrice() }.sum()

/**
 * Multiplies the pack price by the number of that pack in the cart.
 */
fun PackDH.totalOfferPrice(): BigDecimal =
    price * countInCart.toBigDecimal()
//... PackDHs

//SetInPromotionOffer...
fun SetInPromotionOffer.countForProduct(index: Int, productId: String, countElse: Int): Int {
    // The stored count is used only when the id at index matches productId; a mismatch, an index
    // past either list, or a missing count gives countElse.
    return if (productId == productIds.getOrNull(index)) {
        productCounts.getOrNull(index) ?: countElse
    } else countElse
}

/**
 * Always marked as not a combo pack; count is the number of sets in the cart.
 */
fun SetInPromotionOffer.toPromotionInCart(offerId: String, count: Int) = PromotionInCart(
    offerId = offerId,
    productIds = productIds,
    productCounts = productCounts,
    count = count,
    isComboPack = false
)
//... SetInPromotionOffer

//OrderProduct..

fun ProductDH.toOrderItem(): OrderItem =
    OrderItem(
        productId = id,
        count = if (product.soldInPack == true) {
                (count!! * (product.quantityInPack ?: 1))
            } else count,
        priceUah = if (product.soldInPack == true) {
                 (price / (product.quantityInPack?:1).toBigDecimal()).toDouble()
            } else price.toDouble(),
        offerId = if (product.promotion == Promotion.BLACK_FRIDAY.value) "8be76f86-638f-4f6a-b1e7-633905a75b11" else null
    )

/**
 * A combo pack becomes a single line carrying the pack's own id, cart count and pack price.
 */
fun PackDH.ComboPackDH.toOrderItem(): OrderItem =
    OrderItem(
        productId = id,
        count = countInCart,
        priceUah = price.toDouble()
    )

/**
 * Makes one line per product of the chosen set. Count is sets × per-set count × pack size, and
 * price is per unit because getPrice(true) skips pack scaling. Example: 2 sets of 3 packs of 6
 * gives 36 units.
 */
fun PackDH.PromotionalOfferDH.toOrderItems(): List<OrderItem> =
    origin.toListOfOfferProducts(set).map { offerProduct ->
        OrderItem(
            productId = offerProduct.productId,
            count = countInCart * offerProduct.count * (if (offerProduct.product.soldInPack == true)  (offerProduct.product.quantityInPack ?: 1) else 1),
            priceUah = offerProduct.getPrice(true).toDouble(),
            offerId = id
        )
    }



//...OrderProduct

fun GreenTorba.getBuyTotalPrice(): BigDecimal? = buyCount.let {
    // Null unless buying is both available and enabled and the count is non-zero.
    if (isAvailableBuy && isEnableBuy && it != 0) {
        product.price.multiply(it.toBigDecimal())
    } else {
        null
    }
}

/**
 * An outlet with no id yet counts as new.
 */
fun Outlet.isNew(): Boolean = outletId.isNullOrEmpty()

/**
 * The hosts are matched by substring, and any other URI becomes a "web" transition that carries
 * the full URI. An empty last path segment defaults the type to "orders". productIds are split on
 * commas with no trimming.
 */
fun Uri.parseAsTransition(): Transition {
    return if (host?.contains("acme.") == true || 
                host?.contains("acmestore.") == true
    ) {
        Transition(
            type = lastPathSegment?.takeIf { !it.isNullOrBlank() } ?: "orders",
            productIds = getQueryParameter("productIds")?.split(","),
            productId = getQueryParameter("productId"),
            catalogId = getQueryParameter("catalogId"),
            referral = getQueryParameter("referral"),
            notificationId = getQueryParameter("notificationId")
        )
    } else {
        Transition(type = "web", url = toString())
    }
}

/**
 * Both bounds are exclusive, and a missing or unparsable bound is ignored, so with neither bound
 * the popup is always shown. Despite their names, both values are Calendar objects.
 */
fun InformationPopup.isActualForToday(): Boolean {
    val fromDateInMillis = fromDate
        ?.let { it.dateToCalendar("dd.MM.yyyy HH:mm") }
    val toDateInMillis = toDate
        ?.let { it.dateToCalendar("dd.MM.yyyy HH:mm") }
    val now = Calendar.getInstance()
    return when {
        fromDateInMillis != null && toDateInMillis != null ->
            now.after(fromDateInMillis) && now.before(toDateInMillis)
        fromDateInMillis == null && toDateInMillis != null ->
            now.before(toDateInMillis)
        fromDateInMillis != null && toDateInMillis == null ->
            now.after(fromDateInMillis)
        else -> true
    }
}

/**
 * price holds the line total, unit price times count; the !! throws if count is null.
 */
fun ProductDH.toOrderProduct() =
    OrderProduct(
        id = id,
        count = count.toDouble(),
        image = image,
        name = product.nameObj,
        price = price.multiply(count!!.toBigDecimal()).toDouble(),
        groupId = product.groupId
    )

/**
 * Unlike toOrderItems, count is not scaled by pack size, while price uses the pack price via
 * getPrice(false) times per-set count times sets.
 */
fun PackDH.PromotionalOfferDH.toOrderProducts(): List<OrderProduct> =
    origin.toListOfOfferProducts(set).map { offerProduct ->
        OrderProduct(
            id = offerProduct.productId,
            count = (offerProduct.count * countInCart).toDouble(),
            image = offerProduct.product.thumbnailImageUrl,
            name = offerProduct.product.nameObj,
            price = offerProduct.getPrice(false).toDouble() * offerProduct.count * countInCart,
            groupId = null
        )
    }

/**
 * Quantities and prices scale by the units per pack and the packs in the cart; both name languages
 * get the same text.
 */
fun PackDH.ComboPackDH.toOrderProducts(): List<OrderProduct> =
    products.map { comboPackProduct ->
        OrderProduct(
            id = comboPackProduct.id,
            count = comboPackProduct.amountInPack.toDouble() * countInCart,
            image = comboPackProduct.imageUrl,
            name = Name(
                comboPackProduct.name,
                comboPackProduct.name
            ),
            price = comboPackProduct.price.toDouble() * comboPackProduct.amountInPack * countInCart,
            groupId = null
        )
    }

/**
 * The reverse of toOutlet: region fields are left empty and both name languages get the outlet's
 * city name.
 */
fun Outlet.extractCity(): OldCity =
    OldCity(
        cityId = cityId,
        nameRu = this.cityName,
        nameUk = this.cityName,
        regionId = "",
        regionNameUk = "",
        regionNameRu = "",
        branchId = branchId
    )
