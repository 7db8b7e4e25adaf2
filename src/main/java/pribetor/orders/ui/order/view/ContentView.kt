/*
 * Builds the scrolling detail screen of OrderViewController. It shows a bold title and then a
 * white, outlined card with rounded corners. The card holds the delivery and pickup address views,
 * the delivery and pickup info views, a date-and-time row and a payment row. The order's product
 * list follows the card. Every child reads the order through the same getOrder lambda rather than
 * through a captured value, so each read sees whatever order is set at that moment.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import com.cyrolor.model.orders.ext.deliveryTimeFrom
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.pribeTorLocale
import com.cyrolor.util.getReadablePaymentType

import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import ic.util.time.ext.toString

import kotlin.jvm.internal.Ref

import pribetor.orders.ui.order.OrderViewController
import pribetor.res.outlineGray

/**
 * The order's details in an outlined card (address, arrival or pickup contact, date and time,
 * payment), then its products. Build it only while an order is loaded.
 */
fun OrderViewController.ContentView(): VerticalScrollView {

	// getOrder uses !! on order, so any row that calls it while order is null throws
	// NullPointerException.
	val getOrder = { order!! }

	// The date row's label picks the pickup or delivery resource from isPickup on each call. Its
	// value joins deliveryTimeFrom, formatted as "dd MMMM" in pribeTorLocale, then ", ", then
	// deliveryTimeString. A time on the fifth of a month therefore shows as the day "05", the
	// month name, a comma and the time text.
	return VerticalScroll(
		child = Padding(
			horizontal = 16F,
			top = 8F,
			bottom = 16F,
			child = Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = List(
					Text(
						width = Float.POSITIVE_INFINITY,
						size = 30F,
						font = Font.defaultBold,
						color = pribeTorBlack,
						text = getResString(R.string.yourOrder)
					),
					Space(height = 16F),
					Material(
						Column(
							width = Float.POSITIVE_INFINITY,
							height = Float.NEGATIVE_INFINITY,
							children = List(
								DeliveryAddressView(null, null, null, Ref.ObjectRef(), Ref.ObjectRef(), this, getOrder),
								PickupAddressView(null, null, null, Ref.ObjectRef(), Ref.ObjectRef(), this, getOrder),
								DeliveryInfoHideableView(null, null, null, Ref.ObjectRef(), Ref.ObjectRef(), getOrder, this, getOrder),
								PickupInfoHideableView(null, null, null, Ref.ObjectRef(), Ref.ObjectRef(), this, getOrder, this),
								InfoItemView(
									icon = getResImage(R.drawable.icon_delivery2),
									getLabel = {
										getResString(if (getOrder().isPickup) R.string.pickupDateAndTime else R.string.deliveryDateAndTime)
									},
									getValue = {
										getOrder().deliveryTimeFrom?.toString("dd MMMM", pribeTorLocale) +
										", " + getOrder().deliveryTimeString
									}
								),
								InfoItemView(
									icon = getResImage(R.drawable.icon_receipt),
									getLabel = { getResString(R.string.paymentType) },
									getValue = { getOrder().getReadablePaymentType() }
								)
							)
						),
						backgroundColor = Color.white,
						cornersRadius = 24F,
						outlineThickness = 1F,
						outlineColor = outlineGray
					),
					OrderItemsView(null, null, null, Ref.ObjectRef(), Ref.ObjectRef(), this, getOrder)
				)
			)
		)
	)

}
