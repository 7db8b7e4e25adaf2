/*
 * A column container whose layout, opacity, subviews, blur, drawing and debug settings are all
 * fixed through its constructor. It adds no behaviour of its own on top of ColumnView.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

internal class PribeTorTextInputColumnView(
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
	 * All four lifecycle hooks are empty, so the column does no extra work when the container
	 * opens, updates or closes.
	 */
	override fun afterUpdateContainer() {}

	override fun beforeUpdateContainer() {}

	override fun onCloseContainer() {}

	override fun onOpenContainer() {}

}
