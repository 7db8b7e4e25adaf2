/*
 * Builds a horizontal row of small dots, one per item, that marks which item is current. A list
 * supplies one rounded card per index, with an 8-unit space between neighbours. That list is then
 * wrapped directly as the row's subviews. Both the item count and the current index come from
 * caller lambdas read through getters. The current dot is fully opaque and the others are drawn at
 * 0.25.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.ContainerView
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List
import ic.struct.list.cached.CachedList

fun PribeTorSlideIndicator(
	getItemsCount: () -> Long,
	getCurrentItemIndex: () -> Long
): RowView = object : CachedList<ContainerView>(true) {

	// Delegates to the caller each time, so the number of dots can grow or shrink between reads.
	override val itemsCount: Long get() = getItemsCount()

	// Builds the view for one index; index is captured by the getters below, which compare it with
	// the current index on every read.
	override fun initItem(index: Long): ContainerView {
		
		val indicatorSize = 7F

		val dot: View = object : CardView() {
			override val layoutWidth: Float get() = indicatorSize
			override val layoutHeight: Float get() = indicatorSize
			override val layoutWeight: Float get() = 1F
			override val layoutHorizontalAlign: Float get() = center
			override val layoutVerticalAlign: Float get() = center
			override val opacity: Float get() = 1F
			override val backgroundColor: Color get() = when (index) {
				getCurrentItemIndex() -> Color(0xFF1F96FF.toInt())
				else -> Color(0xFF1F96FF.toInt())
			}
		}

		// Rounded wrapper that dims every dot except the current one
		return object : CardView() {
			override val layoutWidth: Float get() = dot.layoutWidth
			override val layoutHeight: Float get() = dot.layoutHeight
			override val layoutWeight: Float get() = 1F
			override val layoutHorizontalAlign: Float get() = center
			override val layoutVerticalAlign: Float get() = center
			override val backgroundColor: Color get() = Color.Transparent
			override val elevation: Float get() = 0F
			override val blurRadius: Float get() = 0F
			override val shadowOpacity: Float get() = 1F
			/**
			 * Each corner radius equals the full 7-unit side, larger than the 3.5 half-side.
			 */
			override val topLeftCornerRadius: Float get() = indicatorSize
			override val topRightCornerRadius: Float get() = indicatorSize
			override val bottomLeftCornerRadius: Float get() = indicatorSize
			override val bottomRightCornerRadius: Float get() = indicatorSize
			override val outlineThickness: Float get() = 0F
			override val outlineColor: Color get() = Color.Transparent
			override val outlineDashLength: Float get() = 0F
			override val subview: View get() = dot
			override val opacity: Float get() {
				// For example, with 3 items and current index 1, items 0 and 2 return 0.25 and
				// item 1 returns 1.
				if (index == getCurrentItemIndex()) {
					return 1F
				} else {
					return 0.25F
				}
			}
		}
	}

	// Supplies the 8-unit gap inserted between consecutive dots.
	override fun initItemInBetween() = Space(8f)

	// Returning false marks the count as changeable, which matches itemsCount being read live from
	// the lambda.
	override fun isItemsCountImmutable(): Boolean = false

}.run {

	// The list object itself becomes the row's children, so the row sees its dots and spacers
	// directly.
	val children = this

	object : RowView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val subviews: List<View> get() = children
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val translationY: Float get() = 0F
	}
}
