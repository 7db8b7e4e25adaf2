/*
 * Describes a vertical column of subviews whose layout, opacity, debug and drawing settings all
 * come from constructor arguments, each one overriding a ColumnView property directly. Every
 * property is a val, so a built instance keeps the subviews list and settings it was given.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

class ContentViewColumn1(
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
	override val deferredFill: DeferredFill?,
	override val isManualDrawEnabled: Boolean

) : ColumnView() {

	/**
	 * All four container lifecycle hooks have empty bodies, so opening, closing or updating this
	 * column runs no extra code of its own.
	 */
	override fun afterUpdateContainer() {}

	override fun beforeUpdateContainer() {}

	override fun onCloseContainer() {}

	override fun onOpenContainer() {}

}
