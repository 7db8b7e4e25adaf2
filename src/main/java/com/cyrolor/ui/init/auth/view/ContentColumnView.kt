/*
 * Declares a column container whose layout, opacity, subviews, debug and drawing settings are all
 * fixed at construction and handed to ColumnView unchanged. The caller supplies the subviews list.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

/**
 * All properties are vals, so a different layout or child list needs a new instance.
 */
internal class ContentColumnView(
	override val layoutWidth : Float,
	override val layoutHeight : Float,
	override val layoutWeight : Float,
	override val layoutHorizontalAlign : Float,
	override val layoutVerticalAlign : Float,
	override val opacity : Float,
	override val subviews : List<View>,
	override val toAnimateLayoutChanges : Boolean,
	override val debugName : String,
	override val debugColor : Color?,
	override val touchDebugName : String,
	override val toExcludeFromBlur : Boolean,
	override val isImmutable : Boolean,
	override val deferredFill : DeferredFill,
	override val isManualDrawEnabled : Boolean
) : ColumnView() {

	/**
	 * Four of the container lifecycle hooks have empty bodies, so updating, opening or closing
	 * this column adds no work of its own.
	 */
	override fun beforeUpdateContainer() {}
	override fun afterUpdateContainer() {}
	override fun onOpenContainer() {}
	override fun onCloseContainer() {}

}
