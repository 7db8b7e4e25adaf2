/*
 * Shows either an info item with the order's estimated delivery time or a zero-sized Space,
 * depending on whether the order has an arrival time. Each view is built at most once and cached
 * in the supplied refs. The choice is made again on every read of subview.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref
import pribetor.orders.model.Order
import pribetor.orders.ui.order.OrderViewController

class DeliveryInfoHideableView (
	override val debugName:         String?,
	override val debugColor:        Color?,
	override val touchDebugName:    String?,
	private  val childRef:          Ref.ObjectRef<View?>,
	private  val noViewRef:         Ref.ObjectRef<View?>,
	private  val orderDelegate:     () -> Order,
	private  val runController:     OrderViewController,
	private  val valueOrderDelegate: () -> Order
) : SizePreservingDecoratorView() {

	override val opacity get() = 1F

	override val subview get(): View {

		// This is checked on each read, so an order that gains or loses an arrival time swaps
		// between the two cached views without rebuilding either one.
		if (orderDelegate.invoke().estimatedArrivalTimeStr != null) {

			// The info item is built once and then reused from childRef
			var child: View? = childRef.element
			if (child == null) {
				val icon  = R.drawable.icon_delivery2.getResImage()
				child = runController.InfoItemView(
					icon = icon,
					getLabel = { getResString(R.string.estimatedDeliveryTime1) },
					getValue = { valueOrderDelegate.invoke().estimatedArrivalTimeStr!! }
				)
				// Storing the item in the caller's ref keeps it alive across reads and lets it be
				// shared with whoever owns the ref.
				childRef.element = child
			}
			return child!!

		} else {

			var noView: View? = noViewRef.element
			if (noView == null) {
				// Zero width and height stand for the hidden state.
				noView = Space(+0F, +0F)
				noViewRef.element = noView
			}
			return noView!!
		}
	}
}
