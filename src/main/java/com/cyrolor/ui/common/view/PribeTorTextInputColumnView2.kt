/*
 * Declares its own copy of the constructor parameters and empty hooks of
 * PribeTorTextInputColumnView. A change made to one of the two classes is not picked up by the
 * other.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

/**
 * Same fixed-value column as PribeTorTextInputColumnView, with every setting taken from the
 * constructor.
 */
internal class PribeTorTextInputColumnView2(
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val subviews: List<View>,
	override val toAnimateLayoutChanges: Boolean,
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,
	override val toExcludeFromBlur: Boolean,
	override val isImmutable: Boolean,
	override val deferredFill: DeferredFill,
	override val isManualDrawEnabled: Boolean
): ColumnView() {

	/**
	 * The open, update and close hooks all do nothing, so any lifecycle work for this column has
	 * to be added here.
	 */
	override fun afterUpdateContainer() {}

	override fun beforeUpdateContainer() {}

	override fun onCloseContainer() {}

	override fun onOpenContainer() {}

}
