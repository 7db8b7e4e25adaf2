/*
 * Builds the scrollable order summary screen as an extension on OrderViewController. The screen is
 * a column of gray labels and bold values for delivery type, location, date and time, payment
 * type, total, an empty order-items column and client data, all separated by transparent spacers.
 * The column is wrapped in padding and then in a vertical scroll view. Private builders create
 * views through the ViewScope factories with shared defaults. Values come from a closure that
 * dereferences the controller's order, so building or updating the views needs a non-null order.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.R
import com.cyrolor.data.response.order.Order
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.order.OrderViewController
import com.cyrolor.util.getReadablePaymentType
import ic.android.storage.res.getResString
import ic.base.primitives.float64.ext.toString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.gui.view.group.row.RowView
import ic.gui.view.solid.SolidView
import ic.gui.view.switch_.SwitchView
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.gui.view.switch_.trans.TransitionCalculator
import ic.gui.view.text.TextView
import ic.gui.view.vscroll.VerticalScrollView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

/**
 * The content column is built first because the padding reads its width and height to decide
 * whether to stretch.
 */
fun OrderViewController.LoadedContentView(): VerticalScrollView {

	// The order is read on each access, it must already be loaded here
	val loadedOrder: () -> Order = { order!! }

	val contentColumnView = column(
		heightDp = Float.POSITIVE_INFINITY,
		children = List<View>(

			text(
				sizeSp = 36f,
				font = Font.defaultBold,
				color = pribeTorBlack,
				value = getResString(R.string.yourOrder)
			),

			solid(heightDp = 10f),

			text(
				sizeSp = 13f,
				font = null,
				color = pribeTorGray,
				value = getResString(R.string.deliveryType) + ":"
			),

			solid(heightDp = 2f),

			text(
				sizeSp = 16f,
				font = Font.defaultBold,
				color = pribeTorBlack,
				value = if (loadedOrder().isDeliveryTypePickup) {
					getResString(R.string.deliveryTypePickup)
				} else {
					getResString(R.string.deliveryTypeNonPickup)
				}
			),

			hideable({ true }) {
				// This label is chosen by the same pickup flag as the value line under it, so a
				// pickup order never shows a delivery label next to a pickup value.
				text(
					sizeSp = 13f,
					font = null,
					color = pribeTorGray,
					value = if (loadedOrder().isDeliveryTypePickup) {
						getResString(R.string.pickupLocation) + ":"
					} else {
						getResString(R.string.deliveryLocation) + ":"
					}
				)
			},

			hideable({ true }) {
				solid(heightDp = 2f)
			},

			hideable({ true }) {
				text(
					sizeSp = 16f,
					font = Font.defaultBold,
					color = pribeTorBlack,
					value = if (loadedOrder().isDeliveryTypePickup) {
						// Other orders join street, flat number and building number; street
						// "Main", flat 5 and building 12 give "Main 5, 12". A null field is
						// rendered by Kotlin's nullable toString as "null".
						getResString(R.string.pickupLocationValue)
					} else {
						(loadedOrder().street.toString() + " " +
								loadedOrder().flatNumber.toString() + ", " +
								loadedOrder().buildingNumber.toString()
								)
					}
				)
			},

			solid(heightDp = 15f),

			text(
				sizeSp = 13f,
				font = null,
				color = pribeTorGray,
				value = (if (loadedOrder().isDeliveryTypePickup) {
					getResString(R.string.pickupDateAndTime)
				} else {
					getResString(R.string.deliveryDateAndTime)
				}) + ":"
			),

			solid(heightDp = 2f),

			createTextView().apply {
				// The builder is spelled out here instead of using text(), because the value is
				// set by updateAction rather than once at creation; heightDp, toUnderscore and
				// spans are left at the view's defaults.
				widthDp = Float.POSITIVE_INFINITY
				weight = 1f
				horizontalAlign = center
				verticalAlign = center
				opacity = 1f
				toEllipsize = false
				textHorizontalAlign = left
				sizeSp = 16f
				lineSpacingExtraDp = 0f
				font = Font.defaultBold
				strikeThrough = false
				colorArgb = pribeTorBlack.argb
				maxLinesCount = Int.MAX_VALUE
				// The date and time text is refreshed on every update
				updateAction = Action {
					value = dateAndTime(orderTimestamp = loadedOrder().orderTimestamp)
				}
			},

			solid(heightDp = 15f),

			row(
				children = List<View>(

					column(
						heightDp = Float.NEGATIVE_INFINITY,
						children = List<View>(
							text(
								sizeSp = 13f,
								font = null,
								color = pribeTorGray,
								value = getResString(R.string.paymentType) + ":"
							),
							solid(heightDp = 2f),
							text(
								sizeSp = 16f,
								font = Font.defaultBold,
								color = pribeTorBlack,
								value = loadedOrder().getReadablePaymentType()
							)
						)
					),

					solid(heightDp = Float.POSITIVE_INFINITY, widthDp = 40f),

					column(
						heightDp = Float.NEGATIVE_INFINITY,
						children = List<View>(
							text(
								sizeSp = 13f,
								font = null,
								color = pribeTorGray,
								value = getResString(R.string.toPay) + ":"
							),
							solid(heightDp = 2f),
							text(
								sizeSp = 16f,
								font = Font.defaultBold,
								color = pribeTorBlack,
								// Missing items or prices count as zero
								value = (loadedOrder().items?.sumOf { it.price ?: 0.0 } ?: 0.0)
									.toString("0.00") + " " + getResString(R.string.uah)
							)
						)
					)
				)
			),

			solid(heightDp = 27f),

			text(
				sizeSp = 13f,
				font = Font.defaultBold,
				color = pribeTorGray,
				value = getResString(R.string.yourOrder).uppercase() + ":"
			),

			solid(heightDp = 12f),

			solid(heightDp = 1f, color = pribeTorLightGray),

			hideable({ true }) {
				// The list is empty and not dynamic, so column() assigns it once and this section
				// shows no rows.
				column(
					heightDp = Float.NEGATIVE_INFINITY,
					children = List<View>()
				)
			},

			solid(heightDp = 14f - 8),

			solid(heightDp = Float.POSITIVE_INFINITY),

			hideable({ true }) {
				text(
					sizeSp = 13f,
					font = null,
					color = pribeTorGray,
					value = getResString(R.string.clientDataLabel) + ":"
				)
			},

			hideable({ true }) {
				solid(heightDp = 2f)
			},

			hideable({ true }) {
				text(
					sizeSp = 16f,
					font = Font.defaultBold,
					color = pribeTorBlack,
					value = loadedOrder().customerName.toString()
				)
			},

			hideable({ true }) {
				text(
					sizeSp = 16f,
					font = Font.defaultBold,
					color = pribeTorBlack,
					value = loadedOrder().customerPhone.toString()
				)
			},

			solid(heightDp = 10f)
		)
	)

	// column() already set the content width to POSITIVE_INFINITY and this call passed
	// POSITIVE_INFINITY for height, so both checks below pick POSITIVE_INFINITY and the padding
	// fills the scroll view.
	val paddingView = createPadding().apply {
		// The padding only stretches where its child stretches
		widthDp = if (contentColumnView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
		heightDp = if (contentColumnView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
		horizontalAlign = center
		verticalAlign = center
		leftPaddingDp = 16f
		rightPaddingDp = 16f
		topPaddingDp = 8f
		bottomPaddingDp = 10f
		child = contentColumnView
	}

	// The scroll view fills both directions and holds the padded column as its only child, so
	// content taller than the screen scrolls.
	return createVerticalScrollView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.POSITIVE_INFINITY
		horizontalAlign = center
		verticalAlign = center
		child = paddingView
	}
}

/**
 * Shared text defaults set width to POSITIVE_INFINITY and height to NEGATIVE_INFINITY, with
 * unlimited lines and no ellipsis, so long values wrap instead of being cut.
 */
private fun ViewScope.text(
	sizeSp: Float,
	font: Font?,
	color: Color,
	value: String
): TextView = createTextView().apply {
	widthDp = Float.POSITIVE_INFINITY
	heightDp = Float.NEGATIVE_INFINITY
	weight = 1f
	horizontalAlign = center
	verticalAlign = center
	textHorizontalAlign = left
	maxLinesCount = Int.MAX_VALUE
	toEllipsize = false
	strikeThrough = false
	lineSpacingExtraDp = 0f
	toUnderscore = false
	this.sizeSp = sizeSp
	this.font = font
	this.value = value
	this.color = color
	opacity = 1f
	spans = null
}

/**
 * The default color is transparent and the default width is POSITIVE_INFINITY, so solid(heightDp =
 * 10f) is an invisible 10dp gap. Passing pribeTorLightGray instead draws the visible 1dp divider.
 */
private fun ViewScope.solid(
	heightDp: Float,
	widthDp: Float = Float.POSITIVE_INFINITY,
	color: Color = Color.Transparent
): SolidView = createSolidView().apply {
	this.widthDp = widthDp
	this.heightDp = heightDp
	weight = 1f
	horizontalAlign = center
	verticalAlign = center
	opacity = 1f
	this.color = color
}

/**
 * The width is always POSITIVE_INFINITY; callers pick only the height, and layout changes are not
 * animated.
 */
private fun ViewScope.column(
	heightDp: Float,
	children: List<View>
): ColumnView = createColumnView().apply {
	widthDp = Float.POSITIVE_INFINITY
	this.heightDp = heightDp
	weight = 1f
	horizontalAlign = center
	verticalAlign = center
	animateLayoutChanges = false
	// A dynamic list is re-read on every update, a static one is set once
	if (children is PossiblyDynamic && children.isDynamic) {
		// The closure captures the list object itself, so each update reassigns whatever that list
		// currently holds.
		updateAction = Action { this.children = children }
	} else {
		this.children = children
	}
}

/**
 * Like column(), but the height is fixed to NEGATIVE_INFINITY and animateLayoutChanges is left
 * untouched.
 */
private fun ViewScope.row(
	children: List<View>
): RowView = createRowView().apply {
	widthDp = Float.POSITIVE_INFINITY
	heightDp = Float.NEGATIVE_INFINITY
	weight = 1f
	horizontalAlign = center
	verticalAlign = center
	// A dynamic list is re-read on every update, a static one is set once
	if (children is PossiblyDynamic && children.isDynamic) {
		updateAction = Action { this.children = children }
	} else {
		this.children = children
	}
}

/**
 * NoTransitionCalculator is cast to TransitionCalculator<Unit> to fit the switch's transition
 * type; the cast is unchecked at runtime, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
private fun ViewScope.hideable(
	isVisible: () -> Boolean,
	createChild: ViewScope.() -> View
): SwitchView {
	// lastIsVisible starts as null, so the first update always differs and assigns the child.
	// cachedChild keeps the built view between hide and show, so createChild runs at most once.
	var lastIsVisible: Boolean? = null
	var cachedChild: View? = null
	return createSwitchView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.NEGATIVE_INFINITY
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		transitionCalculator = NoTransitionCalculator as TransitionCalculator<Unit>
		// The child is built once and shown or hidden when the visibility changes
		updateAction = Action {
			val visible = isVisible()
			if (visible != lastIsVisible) {
				lastIsVisible = visible
				child = if (visible) {
					// The child is created through the outer ViewScope receiver of hideable, not
					// through the switch view being configured.
					cachedChild ?: this@hideable.createChild().also { cachedChild = it }
				} else {
					// Hiding only clears the displayed child. cachedChild is kept, so showing the
					// view again reuses it instead of rebuilding it.
					null
				}
			}
		}
	}
}
