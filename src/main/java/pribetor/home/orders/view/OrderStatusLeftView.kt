/*
 * Builds a one-row status summary for an order: an icon, an 8-unit gap, then a bold title above a
 * half-opacity subtitle. The icon, title and subtitle all pick their case in the same priority
 * order: complete, then pickup, then processing, then delivery in progress. Because of this they
 * never disagree about which case applies. Every value is a getter or lambda that calls getOrder()
 * when it is read, so nothing about the order is cached here.
 */
package pribetor.home.orders.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus

/**
 * Each when may call getOrder() up to four times, and its branches assume every call returns the
 * same order.
 */
fun OrderStatusLeftView(getOrder: () -> Order) = Row(

    width = Float.POSITIVE_INFINITY,
    height = Float.NEGATIVE_INFINITY,

    children = List(

        object : ImageView() {
            override val layoutWidth get() = Float.NEGATIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val scaleMode get() = ScaleMode.Fit
            override val tint: Color? get() = null
            override val toUseAntialiasing get() = true
            override val image: Image? get() =
                when {
                    // Complete is tested before isPickup, so a finished pickup order shows the
                    // rate icon, not the pickup icon.
                    getOrder().status is OrderStatus.Complete -> getResImage(R.drawable.largeicon_rate)
                    // Any pickup order that is not complete stops here, whatever its status.
                    getOrder().isPickup -> getResImage(R.drawable.largeicon_pickup)
                    getOrder().status is OrderStatus.Processing -> getResImage(R.drawable.largeicon_delivery_pending)
                    // Any status not matched above leaves image null, so the icon slot is empty.
                    getOrder().status is OrderStatus.DeliveryInProgress -> getResImage(R.drawable.largeicon_delivery)
                    else -> null
                }
        },

        Space(width = 8F),

        Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            children = List(
                Text(
                    width = Float.POSITIVE_INFINITY,
                    textHorizontalAlign = left,
                    getText = {
                        when {
                            // Mirrors the icon's branch order, so each title matches its icon;
                            // unmatched statuses give an empty title.
                            getOrder().status is OrderStatus.Complete -> getResString(R.string.rate2)
                            getOrder().isPickup -> getResString(R.string.pickup)
                            getOrder().status is OrderStatus.Processing -> getResString(R.string.wait2)
                            getOrder().status is OrderStatus.DeliveryInProgress -> getResString(R.string.delivery)
                            else -> ""
                        }
                    },
                    size = 14f,
                    font = Font.defaultBold,
                    color = pribeTorBlack
                ),
                Text(
                    width = Float.POSITIVE_INFINITY,
                    textHorizontalAlign = left,
                    getText = {
                        when {
                            // Only completed orders split on isPickup here: a completed pickup
                            // shows order2, a completed delivery shows delivery2.
                            getOrder().status is OrderStatus.Complete -> when {
                                getOrder().isPickup -> getResString(R.string.order2)
                                else -> getResString(R.string.delivery2)
                            }
                            getOrder().isPickup -> getResString(R.string.ofOrder)
                            // A processing delivery reuses delivery2, the same subtitle as a
                            // completed delivery; the title (wait2 or rate2) tells them apart.
                            getOrder().status is OrderStatus.Processing -> getResString(R.string.delivery2)
                            getOrder().status is OrderStatus.DeliveryInProgress -> getResString(R.string.inProgress)
                            else -> ""
                        }
                    },
                    size = 12f,
                    color = pribeTorBlack,
                    opacity = 0.5f
                )
            )
        )

    )

)
