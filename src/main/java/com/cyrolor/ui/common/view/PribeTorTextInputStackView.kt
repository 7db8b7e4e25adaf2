/*
 * A stack of subviews that reads its width from one chosen view and its height from another on
 * every access. The stack therefore follows the layout sizes of those two views instead of holding
 * sizes of its own.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class PribeTorTextInputStackView(
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationX: Float,
	override val translationY: Float,
	override val subviews: List<View>,
	override val debugName: String,
	override val debugColor: Color?,
	private val widthChild: View,
	private val heightChild: View
): StackView() {

	override val layoutHeight get() = heightChild.layoutHeight

	override val layoutWidth get() = widthChild.layoutWidth

}
