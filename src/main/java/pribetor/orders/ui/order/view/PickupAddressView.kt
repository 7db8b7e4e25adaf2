package pribetor.orders.ui.order.view

import com.cyrolor.R

import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.dim.dp.ext.dp
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

import kotlin.jvm.internal.Ref

import pribetor.orders.model.Order
import pribetor.orders.ui.order.OrderViewController
import pribetor.outlets.model.ext.address

class PickupAddressView(

    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,

    childRef: Ref.ObjectRef<View?>,
    noViewRef: Ref.ObjectRef<View?>,

    controller: OrderViewController,
    orderDelegate: Function0<Order>

) : SizePreservingDecoratorView() {

    private val childRef = childRef
    private val noViewRef = noViewRef

    private val controller = controller
    private val orderDelegate = orderDelegate

    override val opacity get() = 1f

    // Each branch builds its view once and keeps it in its ref
    override val subview: View get() =
        if (orderDelegate().isPickup && controller.outlet != null) {
            // Built once and reused whenever the order is pickup and the outlet is set. The value
            // lambda reads controller.outlet with !!, so it throws if that outlet is null when
            // the text is read.
            childRef.element ?: controller.InfoItemView(
                icon = getResImage(R.drawable.icon_address),
                getLabel = { getResString(R.string.pickupAddress) },
                getValue = { controller.outlet!!.address }
            ).also {
                childRef.element = it
            }
        } else noViewRef.element ?: Space(width = 0.dp, height = 0.dp).also {
            // A cached zero-size placeholder used for delivery orders or when the outlet is
            // unknown.
            noViewRef.element = it
        }

}
