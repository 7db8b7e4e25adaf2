/*
 * Builds a ColumnView whose layout, look, children and debug settings are all fixed when it is
 * made. The extension function on EditHomeOutletViewController passes its fifteen arguments by
 * position to the ApartmentBlockColumnView constructor. The constructor keeps each one in a
 * private val, and each overridden property returns its stored value. Since every field is a val,
 * the column reports the same values for its whole life, so changing any of them needs a new
 * instance.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

/**
 * Arguments go by position, so this order must match the constructor's parameter order. Several
 * neighbours share the type Float or Boolean, so swapping two of them would still compile but
 * would silently change the layout.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun EditHomeOutletViewController.customColumnView (
	width: Float,
	height: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,
	children: List <View>,
	toAnimateLayoutChanges: Boolean,
	debugName: String,
	debugColor: Color?,
	touchDebugName: String,
	toExcludeFromBlur: Boolean,
	isImmutable: Boolean,
	deferredFill: DeferredFill,
	isManualDrawEnabled: Boolean,
) : ColumnView =
	ApartmentBlockColumnView(
		width,
		height,
		weight,
		horizontalAlign,
		verticalAlign,
		opacity,
		children,
		toAnimateLayoutChanges,
		debugName,
		debugColor,
		touchDebugName,
		toExcludeFromBlur,
		isImmutable,
		deferredFill,
		isManualDrawEnabled,
	)


class ApartmentBlockColumnView (
	private val widthValue: Float,
	private val heightValue: Float,
	private val weightValue: Float,
	private val horizontalAlignValue: Float,
	private val verticalAlignValue: Float,
	private val opacityValue: Float,
	private val childrenValue: List <View>,
	private val toAnimateLayoutChangesValue: Boolean,
	private val debugNameValue: String,
	private val debugColorValue: Color?,
	private val touchDebugNameValue: String,
	private val toExcludeFromBlurValue: Boolean,
	private val isImmutableValue: Boolean,
	private val deferredFillValue: DeferredFill,
	private val isManualDrawEnabledValue: Boolean,
) : ColumnView() {
	
	override val layoutWidth: Float get() = widthValue
	
	override val layoutHeight: Float get() = heightValue
	
	override val layoutWeight: Float get() = weightValue
	
	override val layoutHorizontalAlign: Float get() = horizontalAlignValue
	
	override val layoutVerticalAlign: Float get() = verticalAlignValue
	
	override val opacity: Float get() =
		opacityValue
	
	// Returns the list given at construction on every read. The class makes no copy of it and
	// never changes it.
	override val subviews: List <View> get() =
		childrenValue
	
	override val toAnimateLayoutChanges: Boolean get() =
		toAnimateLayoutChangesValue
	
	override val debugName: String get() = debugNameValue
	
	override val debugColor: Color? get() = debugColorValue
	
	override val touchDebugName: String get() = touchDebugNameValue
	
	override val toExcludeFromBlur: Boolean get() =
		toExcludeFromBlurValue
	
	override val isImmutable: Boolean get() = isImmutableValue
	
	override val deferredFill: DeferredFill get() = deferredFillValue
	
	override val isManualDrawEnabled: Boolean get() = isManualDrawEnabledValue
	
	// Opening, closing and updating the container do no work of their own in this subclass.
	// Whatever happens at those points comes from ColumnView.
	override fun onOpenContainer() {
	
	}
	
	override fun onCloseContainer() {
	
	}
	
	override fun beforeUpdateContainer() {
	
	}
	
	override fun afterUpdateContainer() {
	
	}
	
}
