/*
 * Declares a column container whose every property returns a value fixed at construction. The
 * caller therefore decides its size, alignment, opacity, children and drawing flags, and none of
 * them changes afterwards. Its four container lifecycle hooks are empty, so opening, closing or
 * updating the container runs no extra code here.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

private class ContentViewColumn10 (

	private val width: Float,
	private val height: Float,

	private val weight: Float,

	private val horizontalAlign: Float,
	private val verticalAlign: Float,

	private val opacityValue: Float,

	private val children: List<View>,

	private val animateLayoutChanges: Boolean,

	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,

	private val excludeFromBlur: Boolean,

	private val immutable: Boolean,
	private val deferredFillValue: DeferredFill,
	private val manualDrawEnabled: Boolean

) : ColumnView() {

	override val layoutWidth: Float get() = width
    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

	override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign

	override val opacity: Float get() = opacityValue

	/**
	 * Each read returns the very list given to the constructor, in the order the caller built it.
	 */
	override val subviews: List<View> get() = children

	override val toAnimateLayoutChanges: Boolean get() = animateLayoutChanges

	override val toExcludeFromBlur: Boolean get() = excludeFromBlur

	/**
	 * This reports the constructor flag only; the class holds nothing but vals, so nothing here
	 * can change it later.
	 */
	override val isImmutable: Boolean get() = immutable

	override val deferredFill: DeferredFill

		get() = deferredFillValue

	override val isManualDrawEnabled: Boolean get() = manualDrawEnabled

	override fun afterUpdateContainer () {}

	override fun beforeUpdateContainer () {}

	override fun onCloseContainer () {}

	override fun onOpenContainer () {}

}
