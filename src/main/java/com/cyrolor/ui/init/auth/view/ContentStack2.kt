/*
 * Stack view that takes its reported size from two given children instead of fixed values. Its
 * other layout, opacity and translation settings are passed in unchanged.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class ContentStack2 (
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
	 * Example: if firstChild is 120 wide and secondChild is 40 high, the stack reports 120 by 40,
	 * read again on each access.
	 */
	override val layoutWidth: Float get() = firstChild.layoutWidth
	override val layoutHeight: Float get() = secondChild.layoutHeight
}
