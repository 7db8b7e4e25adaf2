/*
 * Builds the current-orders block for a CurrentOrdersViewController and also stores its page
 * indicator on the controller. The slide reads orders and itemIndex from the controller. A swipe
 * writes the new index back into itemIndex and calls updateView, after which the indicator and
 * both Switches read the state again. The outer Switch is the returned view and shows either
 * nothing or the whole content.
 */
package pribetor.home.orders.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLightGray

import ic.android.storage.res.getResString
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.hslide.HorizontalSlide
import ic.struct.list.List

import pribetor.common.ui.view.PribeTorPageIndicator
import pribetor.home.orders.CurrentOrdersViewController

/**
 * Hidden while there are no current orders. Otherwise a header with a link to the orders history,
 * the orders as swipeable cards, and below them the page indicator when there is more than one.
 */
fun View(controller: CurrentOrdersViewController): View = with(controller) {

	// Set on the controller so the controller can reach this indicator. A null orders list counts
	// as zero pages.
	pageIndicator = PribeTorPageIndicator(
		getPagesCount = { orders?.count ?: 0L },
		getCurrentPageIndex = { itemIndex }
	)

	// Built once and reused by the indicator Switch: 8 of space, then the dots. One order shows no
	// dots, and two or more show them.
	val indicatorView = Column(Space(height = 8F), pageIndicator)

	val noIndicatorView = Space(width = 0F, height = 0F)

	val noView = Space(width = 0F, height = 0F)

	val content = Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		children = List(
			Space(height = 29F),
			Row(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = List(
					Text(
						width = Float.POSITIVE_INFINITY,
						text = getResString(R.string.ordersHistory).uppercase(),
						color = pribeTorLightGray,
						size = 12F,
						font = Font.defaultBold
					),
					Stack(
						Clickable(
							clickExtraRadius = 8F,
							onClick = { goToOrders() }
						),
						Text(
							width = Float.NEGATIVE_INFINITY,
							text = getResString(R.string.viewAll),
							color = pribeTorBlue,
							size = 10F
						)
					)
				)
			),
			Space(height = 9F),
			HorizontalSlide(
				height = Float.NEGATIVE_INFINITY,
				getItems = { orders!! },
				getCurrentItemIndex = { itemIndex },
				onCurrentItemChanged = { index ->
					itemIndex = index
					updateView()
				}
			) {
				// Each page is an order card built for the slide's current item. goToRateOrder is
				// passed through from the controller unchanged.
				OrderStatusView(
					getOrder = { item },
					goToRateOrder = goToRateOrder
				)
			},
			Switch(
				debugName = null,
				getChild = {
					if ((orders?.count ?: 0L) > 1L) indicatorView
					else noIndicatorView
				}
			)
		)
	)

	// As the last expression inside with, this Switch is what the function returns. A null or
	// empty orders list gives the zero-size noView; otherwise the full content shows.
	Switch(
		debugName = null,
		getChild = {
			val orders = orders
			if (orders == null || orders.count == 0L) noView else content
		}
	)

}
