/*
 * Shows the order's items as a non-editable product list once the controller has loaded its
 * product catalogue, and an empty zero-size placeholder otherwise. For each order item, it looks
 * up the catalogue product with the same id and merges the two, taking the item's own fields first
 * and the catalogue's as fallback. The list view is built once and cached in childRef. Later runs
 * therefore show the same rows even if the order's items change.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.data.response.order.OrderProduct
import com.cyrolor.model.orders.Order
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.model.product.ext.name
import com.cyrolor.ui.common.products.ProductViewModel
import com.cyrolor.ui.common.products.ProductsListView
import com.cyrolor.ui.order.OrderViewController
import com.cyrolor.util.getLocalized
import com.cyrolor.util.getSubTitleLocalized

import ic.base.escape.skip.Skip
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.switch_.SwitchView
import ic.ifaces.action.Action
import ic.struct.list.editable.default_.DefaultEditableList

import kotlin.jvm.internal.Ref

internal class SwitchProductsAction(
    private val switchView: SwitchView,
    private val switchScope: ViewScope,
    private val childRef: Ref.ObjectRef<View?>,
    private val noViewRef: Ref.ObjectRef<View?>,
    private val controller: OrderViewController,
    private val contentController: OrderViewController,
    private val orderDelegate: () -> Order,
): Action {

    override fun run() {

        // The check reads controller.products, but the loop below reads contentController.products
        // with `!!`. A null there throws NullPointerException, which the Skip catch does not stop.
        val element: View = if (controller.products != null) {
            childRef.element ?: with(contentController) {
                val productViewModels = DefaultEditableList<ProductViewModel>()
                // A null items list is treated as empty, which produces an empty product list
                // view.
                for (product: OrderProduct in orderDelegate().items.orEmpty()) {
                    try {
                        val products = contentController.products!!
                        // Looks up the catalogue product with the same id, if any
                        var storeProduct: Product? = null
                        // This is a linear scan on each item, and the first catalogue entry with a
                        // matching id wins.
                        val length = products.length
                        var index = 0L
                        while (index < length) {
                            val candidate = products.get(index)
                            if (candidate.id == product.id) {
                                storeProduct = candidate
                                break
                            }
                            index++
                        }
                        // Each field falls back in turn: order item first, then catalogue product,
                        // then an empty string or zero.
                        val thumbnailImageUrl = product.image ?: storeProduct?.thumbnailImageUrl
                        val name = product.name?.getLocalized()?.trim() ?: storeProduct?.name?.trim().orEmpty()
                        val subTitle = storeProduct?.getSubTitleLocalized()?.trim().orEmpty()
                        // The item price is a line total divided into a unit price. For example,
                        // 300.0 for a count of 3 gives 100.0. If there is no item price, the
                        // catalogue price for the outlet is used, which needs outlet to be
                        // non-null.
                        val price = product.price?.let { it / product.count.toDouble() }
                            ?: storeProduct?.getPriceUah(contentController.outlet!!)
                            ?: 0.0
                        val count = product.count.toInt()
                        productViewModels.add(
                            ProductViewModel.NonEditable(null, thumbnailImageUrl, name, subTitle, price, null, count)
                        )
                    } catch (skip: Skip) {}
                }
                // The rows are copied into the view now, so editing productViewModels later would
                // not apply to this cached list.
                ProductsListView(
                    productsList = productViewModels
                )
            }.also {
                childRef.element = it
            }
        } else {
            noViewRef.element ?: switchScope.createSolidView().apply {
                widthDp = 0F
                heightDp = 0F
                weight = 1F
                horizontalAlign = center
                verticalAlign = center
                opacity = 1F
                color = Color.Transparent
            }.also {
                noViewRef.element = it
            }
        }

        switchView.child = element

    }

}
