/*
 * An iteration callback that stops at the first product whose id equals the order item's id.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.model.product.Product

import ic.base.escape.skip.Skip

import kotlin.jvm.internal.Ref

import pribetor.orders.model.OrderProduct

class ProductIdMatcher (

    private val result: Ref.ObjectRef<Any?>,

    private val atLeastOne: Ref.BooleanRef,

    private val item: OrderProduct,

): (Product) -> Unit {

    /**
     * Will throw a [Skip] exception when stops iteration.
     */

    override fun invoke(product: Product) {
        // Products before the match leave result and atLeastOne untouched. The match stores the
        // product, sets the flag and ends the loop.
        if (product.id == item.id) {
            result.element = product
            atLeastOne.element = true
            throw Skip.instance
        }
    }

}
