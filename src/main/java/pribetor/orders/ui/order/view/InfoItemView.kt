/*
 * Builds one tappable row of an order screen: a status-tinted icon, a label above a value, and
 * optional text on the right. The outer StackView holds two layers, a click-handling view and a
 * padded Row that holds the visible content. Its size and alignment come from the padded layer.
 * Texts, tint and color are getters, so each read calls the supplied lambdas or re-reads the
 * controller's order, and nothing is cached. Reading the tint or right-hand color needs `order` on
 * the controller to be non-null.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorLightGray

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import pribetor.orders.model.OrderStatus
import pribetor.orders.ui.order.OrderViewController

/**
 * Defined as an extension on OrderViewController so the getters below can read its `order`. By
 * default `getRightValue` gives null and `onClick` does nothing.
 */
fun OrderViewController.InfoItemView (
	icon: Image,
	getLabel: () -> String,
	getValue: () -> String,
	getRightValue: () -> String? = { null },
	onClick: () -> Any? = {}
) : View = object : StackView() {

	override val layoutWeight get() = 1f

	// The stack takes its width, height and alignment from paddingView, so the item is sized by
	// its padded content, not by the click layer.
	override val layoutWidth get() = paddingView.layoutWidth

	override val layoutHeight get() = paddingView.layoutHeight

	override val layoutHorizontalAlign get() = paddingView.layoutHorizontalAlign

	override val layoutVerticalAlign get() = paddingView.layoutVerticalAlign

	override val opacity get() = 1f

	override val translationX = 0f

	override val translationY = 0f

	override val debugName: String? get() = null

	override val debugColor: Color? get() = null

	// Used by the label and the right-hand text. The value text uses its own size of 14.
	private val fontSize = 12f

	// Used as the padding on all four sides and as the gap between the icon and the text column.
	private val basePadding = 16f

	// Wraps `row` with basePadding on each side.
	private val paddingView = object : PaddingView() {

		override val layoutWeight get() = 1f

		override val translationY get() = 0f

		override val leftPadding get() = basePadding

		override val rightPadding get() = basePadding

		override val topPadding get() = basePadding

		override val bottomPadding get() = basePadding

		// Because this is a getter, `row` is read only when the view asks for its subview, which
		// is after construction. That is why `row` can be declared below this object.
		override val subview get() = row

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		override val touchDebugName: String? get() = null

		override val isManualDrawEnabled get() = false

	}

	private val row = Row(
		object : ImageView() {
			override val layoutWidth get() = Float.NEGATIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1f
			override val scaleMode: ScaleMode get() = ScaleMode.Fit
			override val image get() = icon
			override val toUseAntialiasing get() = true
			// Completed and canceled orders get a muted tint
			override val tint: Color? get() {
				// Throws if the controller's `order` is null when the tint is read.
				val status = order!!.status
				// Complete and Canceled use the light gray tint, and every other status uses blue.
				return if (status == OrderStatus.Complete || status == OrderStatus.Canceled) {
					pribeTorLightGray
				} else {
					pribeTorBlue
				}
			}
		},

		Space(basePadding),

		Column(
			object : TextView() {
				override val layoutWeight get() = 1f
				override val layoutWidth get() = Float.POSITIVE_INFINITY
				override val layoutHeight get() = Float.NEGATIVE_INFINITY
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val opacity get() = 1f
				override val translationY get() = 0f
				override val textHorizontalAlign get() = left
				override val size get() = fontSize
				override val font get() = Font.default
				override val maxLength get() = Int.MAX_VALUE
				override val color get() = pribeTorGray1
				override val toUnderscore get() = false
				override val lineSpacingExtra get() = 0f
				override val maxLinesCount get() = Int.MAX_VALUE
				override val toStrikeThrough get() = false
				override val spans: List<Span> = List()
				// Calls getLabel on every read, so the label follows the caller's current data.
				override val text get() = getLabel.invoke()
				override val toEllipsize get() = false
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val input: Nothing? get() = null
				override val isSelectable get() = false
			},

			Space(height = 2f),

			object : TextView() {
				// The value's setup copies the label's except for size 14, black color and the
				// `getValue` source.
				override val layoutWeight get() = 1f
				override val layoutWidth get() = Float.POSITIVE_INFINITY
				override val layoutHeight get() = Float.NEGATIVE_INFINITY
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val opacity get() = 1f
				override val translationY get() = 0f
				override val textHorizontalAlign get() = left
				// Makes the value larger than the 12-point label above it.
				override val size get() = 14f
				override val font get() = Font.default
				override val maxLength get() = Int.MAX_VALUE
				override val color get() = pribeTorBlack
				override val toUnderscore get() = false
				override val lineSpacingExtra get() = 0f
				override val maxLinesCount get() = Int.MAX_VALUE
				override val toStrikeThrough get() = false
				override val spans: List<Span> = List()
				override val text get() = getValue.invoke()
				override val toEllipsize get() = false
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val input: Nothing? get() = null
				override val isSelectable get() = false
			}
		),

		object : TextView() {
			override val layoutWeight get() = 1f
			override val layoutWidth get() = Float.NEGATIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1f
			override val textHorizontalAlign get() = left
			override val size get() = fontSize
			override val font get() = Font.default
			override val maxLength get() = Int.MAX_VALUE
			override val color: Color get() {
				// Matches the icon tint rule, but finished orders use pribeTorGray1 here instead of
				// pribeTorLightGray.
				val status = order!!.status
				return if (status == OrderStatus.Complete || status == OrderStatus.Canceled) {
					pribeTorGray1
				} else {
					pribeTorBlue
				}
			}
			override val toUnderscore get() = false
			override val lineSpacingExtra get() = 0f
			override val maxLinesCount get() = Int.MAX_VALUE
			override val toStrikeThrough get() = false
			override val spans: List<Span> = List()
			// A null from getRightValue, the default, is shown as an empty string, so the
			// right-hand view is always present, even with no text.
			override val text get() = getRightValue.invoke() ?: ""
			override val toEllipsize get() = false
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val input: Nothing? get() = null
			override val isSelectable get() = false
		}

	)

	// The layer that receives taps for the whole item, using the Capture touch directive and no
	// extra touch radius on any side.
	private val clickableView = object : ClickableView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY

		override val layoutHeight get() = Float.POSITIVE_INFINITY

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = center

		override val layoutVerticalAlign get() = center

		override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture

		override val touchExtraRadiusLeft get() = 0f

		override val touchExtraRadiusRight get() = 0f

		override val touchExtraRadiusTop get() = 0f

		override val touchExtraRadiusBottom get() = 0f

		override val debugName: String? get() = null

		override val debugColor: Color? get() = null

		override val touchDebugName: String? get() = null

		override val isClickEnabled get() = true

		// Forwards the tap to the caller's lambda. Any value it returns is ignored.
		override fun onClick() {
			onClick.invoke()
		}

		// Secondary clicks are turned off, and their handler below does nothing.
		override val isSecondaryClickEnabled get() = false

		override fun onSecondaryClick() {}

	}

	// Holds the stack's two layers, with the click layer listed before the padded content.
	override val subviews: List<View> = List(
		clickableView,
		paddingView
	)

}
