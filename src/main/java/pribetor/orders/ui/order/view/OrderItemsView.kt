/*
 * Shows the order's line items as a titled, outlined product list once the controller has loaded
 * its products, and otherwise shows an empty zero-size space. The subview getter picks a branch
 * each time it is read. Each branch builds its view once and caches it in its ref, so the list
 * keeps the items from its first build for as long as the ref holds it. Each order item is matched
 * to a loaded product by id, which supplies the image, name, subtitle and price where the item
 * lacks them.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import com.cyrolor.model.product.ext.getName
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.ui.common.colors.pribeTorGray2
import com.cyrolor.ui.common.products.ProductViewModel
import com.cyrolor.ui.common.products.ProductsListView
import com.cyrolor.util.getSubTitleLocalized
import com.cyrolor.util.getNameLocalized

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.left
import ic.gui.dim.dp.ext.dp
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.collection.ext.find
import ic.struct.list.editable.default_.DefaultEditableList

import kotlin.jvm.internal.Ref

import pribetor.orders.model.Order
import pribetor.orders.ui.order.OrderViewController

import pribetor.res.outlineGray

class OrderItemsView(

    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,

    childRef: Ref.ObjectRef<View?>,
    noViewRef: Ref.ObjectRef<View?>,

    controller: OrderViewController,
    orderDelegate: Function0<Order>

) : SizePreservingDecoratorView() {

    /**
     * The caller passes both refs in, so whatever the caller stores or clears in them decides
     * which view gets reused.
     */
    private val childRef = childRef
    private val noViewRef = noViewRef

    private val controller = controller
    private val orderDelegate = orderDelegate

    override val opacity get() = 1f

    // Each branch builds its view once and keeps it in its ref
    override val subview: View get() =
        if (controller.products != null) {
            childRef.element ?: Column(
                Space(height = 37.dp),
                Text(
                    width = Float.POSITIVE_INFINITY,
                    text = getResString(R.string.yourOrder).uppercase(),
                    font = Font.defaultBold,
                    size = 12.dp,
                    color = pribeTorGray2,
                    textHorizontalAlign = left
                ),
                Space(height = 9.dp),
                Material(
                    ProductsListView(
                        horizontalPadding = 16.dp,
                        verticalPadding = 16.dp,
                        items = DefaultEditableList<ProductViewModel>().apply {
                            // A null items list yields an empty product list rather than an error.
                            for (item in orderDelegate().items.orEmpty()) {
                                // The null check above makes the !! hold here. The find can still
                                // return null when no product has this id, and then each field
                                // falls back to the item or to an empty or zero value.
                                val product = controller.products!!.find { it.id == item.id }
                                // The unit price is item.price / item.count, so 90.0 for a count
                                // of 3 gives 30.0. Without an item price, the product's outlet
                                // price is used, and that throws if controller.outlet is null.
                                // With no product either, the price is 0.0.
                                add(
                                    NonEditableProduct(
                                        null,
                                        item.image ?: product?.thumbnailImageUrl,
                                        item.getNameLocalized()?.trim()
                                            ?: product?.getName()?.trim().orEmpty(),
                                        product
                                            ?.getSubTitleLocalized()?.trim().orEmpty(),
                                        item.price?.let { it / item.count }
                                            ?: product?.getPriceUah(controller.outlet!!) ?: 0.0,
                                        null,
                                        item.count.toInt()
                                    )
                                )
                            }
                        }
                    ),
                    backgroundColor = Color.White,
                    cornersRadius = 24.dp,
                    outlineThickness = 1.dp,
                    outlineColor = outlineGray
                )
            ).also {
                childRef.element = it
            }
        } else noViewRef.element ?: Space(width = 0.dp, height = 0.dp).also {
            noViewRef.element = it
        }

}
