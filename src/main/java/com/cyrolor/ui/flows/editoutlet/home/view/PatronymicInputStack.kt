/*
 * Layers the given subviews and takes its size from two chosen children: width from childForWidth
 * and height from childForHeight. Both are read again on each access, so the stack follows the
 * children's current sizes.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class PatronymicInputStack (
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationX: Float,
	override val translationY: Float,
	override val subviews: List<View>,
	override val debugName: String,
	override val debugColor: Color?,
	private val childForWidth: View,
	private val childForHeight: View
) : StackView() {
	
	override val layoutHeight: Float get() = childForHeight.layoutHeight
	
	override val layoutWidth: Float get() = childForWidth.layoutWidth
	
}
