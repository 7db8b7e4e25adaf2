/*
 * Builds the header of the orders screen as an extension on OrdersViewController. It stacks a
 * large bold title from string resources over a row that shows the current outlet's address with a
 * chevron icon. That row sits in a stack with a clickable layer, and tapping the area passes the
 * controller's outlet to goToSelectOutlet. All padding comes from one spacing value, and the stack
 * takes its size and alignment from the row so both layers line up.
 */
package pribetor.orders.ui.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List
import pribetor.orders.ui.OrdersViewController
import pribetor.outlets.model.ext.getAddress

/**
 * Each call builds a new view tree. outletRow is created before the returned view so that the
 * stack further down can read its layout values.
 */
fun OrdersViewController.TitleBottomView(): PaddingView {

	// Base spacing unit for the padding below. Horizontal padding is twice this (8 × 2 = 16) and
	// vertical padding equals it (8).
	val spaceWidth = 8F

	val outletRow = object : RowView() {
		override val subviews: List<View> = List(
			object : TextView() {
				// This is a getter, not a stored value, so the text follows the controller's
				// outlet whenever it is read. A null outlet gives an empty string.
				override val text: String get() = outlet?.getAddress() ?: ""
				override val size = 15F
				override val color = pribeTorGray1
				override val font = Font.default
				override val layoutWidth = Float.NEGATIVE_INFINITY
				override val layoutHeight = Float.NEGATIVE_INFINITY
				override val layoutHorizontalAlign = center
				override val layoutVerticalAlign = center
				override val layoutWeight = 1F
				override val opacity = 1F
				override val translationY = 0F
				override val textHorizontalAlign = left
				override val maxLength = Int.MAX_VALUE
				override val maxLinesCount = Int.MAX_VALUE
				override val lineSpacingExtra = 0F
				override val toEllipsize = false
				override val toUnderscore = false
				override val toStrikeThrough = false
				override val spans = List<Span>()
				override val isSelectable = false
				override val debugName: String? = null
				override val debugColor: Color? = null
				override val input: Nothing? = null
			},
			Image(
				height = Float.NEGATIVE_INFINITY,
				width = Float.NEGATIVE_INFINITY,
				image = getResImage(R.drawable.smallicon_chevron_down)
			),
			Space()
		)
		// The StackView below copies these values (alignment at construction, width and height
		// through getters), so changing them here also resizes and moves the tap area's container.
		override val layoutWidth = Float.POSITIVE_INFINITY
		override val layoutHeight = Float.NEGATIVE_INFINITY
		override val layoutHorizontalAlign = center
		override val layoutVerticalAlign = center
		override val layoutWeight = 1F
		override val opacity = 1F
		override val translationY = 0F
		override val debugName: String? = null
		override val debugColor: Color? = null
		override val touchDebugName: String? = null
	}

	return object : PaddingView() {

		override val translationY = 0F

		/**
		 * With spaceWidth = 8 this is 16 on the left, and the same on the right.
		 */
		override val leftPadding = spaceWidth * 2F

		override val rightPadding = spaceWidth * 2F

		/**
		 * 8 on the top and on the bottom, half the horizontal padding.
		 */
		override val topPadding = spaceWidth

		override val bottomPadding = spaceWidth

		override val layoutWeight = 1F

		override val debugName: String? = null

		override val debugColor: Color? = null

		override val touchDebugName: String? = null

		override val isManualDrawEnabled = false

		/**
		 * The column's order is the title, a 16-unit gap, then the tappable outlet stack.
		 */
		override val subview: View = object : ColumnView() {

			override val subviews: List<View> = List(
				object : TextView() {
					// Read once when this view object is built. Unlike the address above, it is
					// not read again afterwards.
					override val text = getResString(R.string.ordersHistory)
					override val size = 30F
					override val color = pribeTorBlack
					override val font = Font.defaultBold
					override val layoutWidth = Float.POSITIVE_INFINITY
					override val layoutHeight = Float.NEGATIVE_INFINITY
					override val layoutHorizontalAlign = center
					override val layoutVerticalAlign = center
					override val layoutWeight = 1F
					override val opacity = 1F
					override val translationY = 0F
					override val textHorizontalAlign = left
					override val maxLength = Int.MAX_VALUE
					override val maxLinesCount = Int.MAX_VALUE
					override val lineSpacingExtra = 0F
					override val toEllipsize = false
					override val toUnderscore = false
					override val toStrikeThrough = false
					override val spans = List<Span>()
					override val isSelectable = false
					override val debugName: String? = null
					override val debugColor: Color? = null
					override val input: Nothing? = null
				},
				Space(height = 16F),
				// Outlet row with a full-size tap area behind it that opens outlet selection
				object : StackView() {
					override val subviews: List<View> = List(
						object : ClickableView() {
							override val isClickEnabled = true
							override val clickTouchDirective: TouchDirective = TouchDirective.Capture
							override val touchExtraRadiusLeft = 0F
							override val touchExtraRadiusRight = 0F
							override val touchExtraRadiusTop = 0F
							override val touchExtraRadiusBottom = 0F
							// Positive infinity on both axes, whereas outletRow uses negative
							// infinity for height. The clickable layer is sized differently from
							// the row it sits under.
							override val layoutWidth = Float.POSITIVE_INFINITY
							override val layoutHeight = Float.POSITIVE_INFINITY
							override val layoutWeight = 1F
							override val layoutHorizontalAlign = center
							override val layoutVerticalAlign = center
							override val debugName: String? = null
							override val debugColor: Color? = null
							override val touchDebugName: String? = null
							override fun onClick() {
								// Passes the outlet as it is at tap time, including null, so
								// selection can start even when no outlet is set.
								goToSelectOutlet(outlet)
							}
							// Secondary clicks are turned off, which is why onSecondaryClick has
							// an empty body.
							override val isSecondaryClickEnabled = false
							override fun onSecondaryClick() {}
						},
						outletRow
					)
					override val layoutWeight = 1F
					// Alignment is copied once from outletRow, so the stack is placed in the
					// column where the row alone would be.
					override val layoutHorizontalAlign = outletRow.layoutHorizontalAlign
					override val layoutVerticalAlign = outletRow.layoutVerticalAlign
					override val opacity = 1F
					override val translationX = 0F
					override val translationY = 0F
					override val debugName: String? = null
					override val debugColor: Color? = null
					// These are getters, so each read goes back to outletRow and the stack's size
					// settings cannot drift from the row's.
					override val layoutWidth get() = outletRow.layoutWidth
					override val layoutHeight get() = outletRow.layoutHeight
				}
			)
			override val layoutWidth = Float.POSITIVE_INFINITY
			override val layoutHeight = Float.NEGATIVE_INFINITY
			override val layoutHorizontalAlign = center
			override val layoutVerticalAlign = center
			override val layoutWeight = 1F
			override val opacity = 1F
			override val toAnimateLayoutChanges = false
			override val debugName: String? = null
			override val debugColor: Color? = null
			override val touchDebugName: String? = null
			override val toExcludeFromBlur = false
			override val isImmutable = false
			override val deferredFill: DeferredFill? = null
			override val isManualDrawEnabled = false
			// All four container lifecycle hooks are empty, so opening, closing or updating this
			// column does no extra work.
			override fun afterUpdateContainer() {}
			override fun beforeUpdateContainer() {}
			override fun onCloseContainer() {}
			override fun onOpenContainer() {}
		}

	}
}
