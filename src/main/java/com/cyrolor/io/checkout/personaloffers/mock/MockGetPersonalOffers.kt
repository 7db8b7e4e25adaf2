/*
 * Builds four fake personal offers from the real product catalog after a deliberate wait of at
 * least two seconds. The wait and the catalog fetch run through doInParallel, so the delay is
 * roughly the longer of the two. Each offer gets an id from "0" to "3", fixed placeholder texts, a
 * limit of 8 products and the first four products (or fewer) at half their home price. The inner
 * and outer lists are frozen before the result is returned.
 */
package com.cyrolor.io.checkout.personaloffers.mock

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.throwables.IndexOutOfBoundsException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.time.duration.Duration

@Throws(
    NotAuthorizedException::class,
    IoException::class,
    HttpException::class,
    UnableToParseException::class,
    PribeTorApiException::class
)
fun mockGetPersonalOffers(): List<PersonalOffer> {
    // Only the second result, the product list, is kept; the value of the sleep action is
    // discarded.
    val (_, products) = doInParallel(
        action1 = {
            sleep(Duration(2L * 1000))
        },
        action2 = {
            getAllProducts()
        }
    )

    return DefaultEditableList<PersonalOffer>().apply {
        // The range 0 until 4 gives exactly four offers, with ids "0", "1", "2" and "3".
        for (index in 0L until 4L) {
            val id = index.toString()
            add(
                PersonalOffer(
                    id = id,
                    name = "Ім'я",
                    description = "Опис",
                    addedProducts = DefaultEditableList<PersonalOffer.AddedProduct>().apply {
                        for (productsIndex in 0L until 4L) {
                            // Fewer than 4 products: missing positions are skipped
                            val product = try {
                                // An index past the end of the catalog throws, and the catch turns
                                // that into null so the loop continues.
                                products.getOrThrow(productsIndex)
                            } catch (e: IndexOutOfBoundsException) {
                                null
                            }
                            // The price is half the home price, so 100.0 becomes 50.0, and a
                            // product with no home price gets 0.0.
                            product?.let { product ->
                                add(
                                    PersonalOffer.AddedProduct(
                                        productId = product.id,
                                        pricePerUnitUah = (product.pricePerUnitForHomes ?: 0.0) / 2.0,
                                        0,
                                        maxCount = 4,
                                    )
                                )
                            }
                        }
                        // Frozen once filled, so each offer holds a finished product list.
                        freeze()
                    },
                    modifiedProducts = List(),
                    maxProductsCount = 8,
                    null,
                    0.0,
                )
            )
        }
        // Frozen only after all four offers are added.
        freeze()
    }
}
