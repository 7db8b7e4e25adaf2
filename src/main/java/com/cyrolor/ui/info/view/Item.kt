/*
 * Builds one list entry: an icon on the left and, beside it, a column with a bold title above a
 * body text. The function returns a new anonymous RowView on every call, and the three arguments
 * are captured when it is built. Every layout, style and debug property is overridden with a
 * constant. As a result, the entry's look depends only on the icon, title and body passed in. The
 * nested column and its two TextViews follow the same pattern one level down.
 */
package com.cyrolor.ui.info.view

import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.info.CollateralBottlesViewController
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Being an extension on CollateralBottlesViewController, it can only be called where such a
 * controller is the receiver; icon, title and body are read once, while the subview list is built.
 */
fun CollateralBottlesViewController.Item(
	icon: Image,
	title: String,
	body: String
): RowView = object : RowView() {
	override val layoutWidth: Float = Float.POSITIVE_INFINITY
	override val layoutHeight: Float = Float.NEGATIVE_INFINITY
	override val layoutWeight: Float = 1F
	override val layoutHorizontalAlign: Float = center
	override val layoutVerticalAlign: Float = center
	override val opacity: Float = 1F
	override val debugName: String? = null
	override val debugColor: Color? = null
	override val touchDebugName: String? = null
	// A getter rather than a stored value, but it returns 0 on every read, so the row is never
	// shifted vertically.
	override val translationY: Float get() = 0F
	// The list order is the row order: icon first, then a fixed 14-unit gap, then the text column.
	// The icon is aligned to the top so it stays level with the title when the body wraps onto
	// several lines.
	override val subviews: List<View> = List(
		Image(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			verticalAlign = top,
			image = icon
		),
		Space(width = 14F),
		object : ColumnView() {
			override val layoutWidth: Float = Float.POSITIVE_INFINITY
			override val layoutHeight: Float = Float.NEGATIVE_INFINITY
			override val layoutWeight: Float = 1F
			override val layoutHorizontalAlign: Float = center
			override val layoutVerticalAlign: Float = center
			override val opacity: Float = 1F
			override val toAnimateLayoutChanges: Boolean = false
			override val debugName: String? = null
			override val debugColor: Color? = null
			override val touchDebugName: String? = null
			override val toExcludeFromBlur: Boolean = false
			override val isImmutable: Boolean = false
			override val deferredFill: DeferredFill? = null
			override val isManualDrawEnabled: Boolean = false
			// Stacks the title, a fixed 10-unit gap and the body, in that order.
			override val subviews: List<View> = List(
				object : TextView() {
					// The title is drawn in 13-unit bold black text. Length and line count are
					// capped at Int.MAX_VALUE with ellipsizing off, so a long title wraps in full
					// instead of being cut.
					override val layoutWidth: Float = Float.POSITIVE_INFINITY
					override val layoutWeight: Float = 1F
					override val layoutHorizontalAlign: Float = center
					override val layoutVerticalAlign: Float = center
					override val opacity: Float = 1F
					override val translationY: Float = 0F
					override val textHorizontalAlign: Float = left
					override val size: Float = 13F
					override val font: Font = Font.defaultBold
					override val color: Color = Color.black
					override val text: String = title
					override val maxLength: Int = Int.MAX_VALUE
					override val maxLinesCount: Int = Int.MAX_VALUE
					override val lineSpacingExtra: Float = 0F
					override val toEllipsize: Boolean = false
					override val toUnderscore: Boolean = false
					override val toStrikeThrough: Boolean = false
					override val spans: List<Span> = List()
					override val isSelectable: Boolean = false
					override val debugName: String? = null
					override val debugColor: Color? = null
					// Typed Nothing? and always null, so no input value can ever be attached to
					// this text.
					override val input: Nothing? get() = null
					override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
				},
				Space(height = 10F),
				object : TextView() {
					// The body is drawn at 15 units in the regular default font and the
					// pribeTorGray1 color. It is larger than the title but set apart from it by
					// weight and color.
					override val layoutWidth: Float = Float.POSITIVE_INFINITY
					override val layoutWeight: Float = 1F
					override val layoutHorizontalAlign: Float = center
					override val layoutVerticalAlign: Float = center
					override val opacity: Float = 1F
					override val translationY: Float = 0F
					override val textHorizontalAlign: Float = left
					override val size: Float = 15F
					override val font: Font get() = Font.default
					override val color: Color = pribeTorGray1
					override val text: String = body
					override val maxLength: Int = Int.MAX_VALUE
					override val maxLinesCount: Int = Int.MAX_VALUE
					override val lineSpacingExtra: Float = 0F
					override val toEllipsize: Boolean = false
					override val toUnderscore: Boolean = false
					override val toStrikeThrough: Boolean = false
					override val spans: List<Span> = List()
					override val isSelectable: Boolean = false
					override val debugName: String? = null
					override val debugColor: Color? = null
					override val input: Nothing? get() = null
					override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
				}
			)
			// All four container lifecycle hooks are empty, so opening, closing or updating the
			// column triggers no extra work.
			override fun afterUpdateContainer() {}
			override fun beforeUpdateContainer() {}
			override fun onCloseContainer() {}
			override fun onOpenContainer() {}
		}
	)
}
