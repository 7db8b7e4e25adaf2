/*
 * For pickup orders, shows the pickup point's phone number as a clickable info item; otherwise
 * shows a zero-sized Space. The condition is checked again on every subview read. The phone item
 * and the placeholder are each created at most once and cached in the supplied refs.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.util.text.phonenumber.addSpacesToPhoneNumber
import ic.util.text.phonenumber.normalizePhoneNumber
import kotlin.jvm.internal.Ref
import pribetor.orders.model.Order
import pribetor.orders.ui.order.OrderViewController

class PickupInfoHideableView(
	override val debugName:       String?,
	override val debugColor:      Color?,
	override val touchDebugName:  String?,
	private  val childRef:        Ref.ObjectRef<View?>,
	private  val noViewRef:       Ref.ObjectRef<View?>,
	private  val runController:   OrderViewController,
	private  val orderDelegate:	  () -> Order,
	private  val viewController:  OrderViewController
) : SizePreservingDecoratorView() {

	override val opacity get() = 1F

	override val subview get(): View {

		// Both conditions must hold. A non-pickup order, or a controller with no outlet, yields
		// the empty placeholder.
		if (orderDelegate.invoke().isPickup && runController.outlet != null) {

			// The info item is built once and then reused from childRef
			var child: View? = childRef.element
			// The value and click lambdas below read the outlet's pickup telephone when they are
			// invoked, not when the item is built. A missing pickup or telephone becomes an empty
			// string before it is normalized with country code 380.
			if (child == null) {
				val icon  = R.drawable.icon_phone.getResImage()
				// The pickup point's phone, spaced for display; a tap dials it.
				child = viewController.InfoItemView(
					icon = icon,
					getLabel = { getResString(R.string.warehousePhone) },
					getValue = {
						viewController.outlet!!.pickup?.telephone.orEmpty()
							.let { phone -> addSpacesToPhoneNumber(normalizePhoneNumber(phone, countryCode = "380")) }
					},
					onClick = {
						viewController.openPhoneDialer(
							normalizePhoneNumber(viewController.outlet!!.pickup?.telephone.orEmpty(), countryCode = "380")
						)
					}
				)
				// Once cached, the item is never rebuilt, even if a later read takes the
				// placeholder branch.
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
