/*
 * Stack view sized by two separate children, with width taken from the first and height from the
 * second. All other visual and layout values are fixed at construction.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class ContentStack6 (
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationX: Float,
	override val translationY: Float,
	override val subviews: List<View>,
	override val debugName: String,
	override val debugColor: Color?,
	private val firstChild: View,
	private val secondChild: View
) : StackView() {
	/**
	 * Width and height may come from different views; a first child 90 wide and a second child 30
	 * high yield 90 by 30.
	 */
	override val layoutWidth: Float get() = firstChild.layoutWidth
	override val layoutHeight: Float get() = secondChild.layoutHeight
}
