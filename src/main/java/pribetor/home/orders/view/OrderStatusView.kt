/*
 * Builds the order status card for the current-orders screen as a tree of anonymous views. A row
 * of left and right status views sits above a bottom view, and that column is padded and wrapped
 * in a white Material card with a 1-unit outlineBlue border. The card gets a PribeTorShadow and
 * then horizontal padding. Every child view receives getOrder rather than an Order value, so each
 * reads the order whenever it calls the lambda. A stack puts a clickable layer together with the
 * card; clicks send the order id to the controller's rate handler when the order is complete and
 * to its order handler otherwise.
 */
package pribetor.home.orders.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import pribetor.common.ui.view.PribeTorShadow
import pribetor.home.orders.CurrentOrdersViewController
import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus
import pribetor.res.outlineBlue

fun CurrentOrdersViewController.OrderStatusView(
	getOrder: () -> Order,
	goToRateOrder: (Order) -> Unit
) : View {

	// One value sets the inner padding on all sides, the outer side padding, the gap between row
	// and bottom view, and the shadow height.
	val spacing = 16f
	val cornersRadius = 24f

	// The left and right status views share the same getOrder lambda, so both read the order from
	// the same source.
	val rowChildren = List<View>(
		OrderStatusLeftView(getOrder),
		OrderStatusRightView(getOrder)
	)

	val row = object : RowView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val subviews: List<View> get() = rowChildren
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val translationY: Float get() = 0f
	}

	// The bottom view is the only child given goToRateOrder; the row views get only getOrder.
	val columnChildren = List<View>(
		row,
		Space(height = spacing),
		OrderStatusBottomView(getOrder, goToRateOrder)
	)

	val column = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val subviews: List<View> get() = columnChildren
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val toExcludeFromBlur: Boolean get() = false
		override val isImmutable: Boolean get() = false
		override val deferredFill: DeferredFill? get() = null
		override val isManualDrawEnabled: Boolean get() = false
		override fun afterUpdateContainer() {}
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Horizontally, the column starts 16 + 16 = 32 units in from the stack's edges: 16 from this
	// padding plus 16 from the outer padding. Any inset from the shadow or outline comes on top of
	// that.
	val content = object : PaddingView() {
		override val translationY: Float get() = 0f
		override val leftPadding: Float get() = spacing
		override val rightPadding: Float get() = spacing
		override val topPadding: Float get() = spacing
		override val bottomPadding: Float get() = spacing
		override val subview: View get() = column
		override val layoutWeight: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val isManualDrawEnabled: Boolean get() = false
	}

	val card = Material(
		content,
		backgroundColor = Color.White,
		cornersRadius = cornersRadius,
		outlineThickness = 1f,
		outlineColor = outlineBlue
	)

	val shadowed = PribeTorShadow(
		shadowHeight = spacing,
		content = card
	)

	// Only left and right padding are set here; top and bottom are 0, so the shadowed card meets
	// the top and bottom edges of this view.
	val padded = object : PaddingView() {
		override val translationY: Float get() = 0f
		override val leftPadding: Float get() = spacing
		override val rightPadding: Float get() = spacing
		override val topPadding: Float get() = 0f
		override val bottomPadding: Float get() = 0f
		override val subview: View get() = shadowed
		override val layoutWeight: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val isManualDrawEnabled: Boolean get() = false
	}

	// These are read once, when the view is built, from a PaddingView that does not override its
	// alignment. The stack therefore keeps those values as fixed numbers rather than live getters.
	val horizontalAlign = padded.layoutHorizontalAlign
	val verticalAlign = padded.layoutVerticalAlign

	// Touch layer behind the card: completed orders open rating, others open the order
	val clickable = object : ClickableView() {
		override val isClickEnabled: Boolean get() = true
		override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
		override val touchExtraRadiusLeft: Float get() = 0f
		override val touchExtraRadiusRight: Float get() = 0f
		override val touchExtraRadiusTop: Float get() = 0f
		override val touchExtraRadiusBottom: Float get() = 0f
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		// Completion is checked through the status type alone. Each branch calls getOrder again
		// for the orderId and returns to the controller after a single handler call.
		override fun onClick() {
			if (getOrder().status is OrderStatus.Complete) {
				this@OrderStatusView.onClickRateOrder(getOrder().orderId)
				return
			}
			this@OrderStatusView.onClickOrder(getOrder().orderId)
		}
		override val isSecondaryClickEnabled: Boolean get() = false
		override fun onSecondaryClick() {}
	}

	// The clickable layer comes first in the list and the padded card second.
	val children = List<View>(clickable, padded)

	return object : StackView() {
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign
		override val opacity: Float get() = 1f
		override val translationX: Float get() = 0f
		override val translationY: Float get() = 0f
		override val subviews: List<View> get() = children
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		// Unlike the alignment, the size getters forward to padded on every read, so the stack
		// follows any change in padded's layout size.
		override val layoutHeight: Float get() = padded.layoutHeight
		override val layoutWidth: Float get() = padded.layoutWidth
	}

}
