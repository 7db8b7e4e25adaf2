/*
 * A factory function builds a column container whose settings are all fixed once it is created. It
 * copies every argument into a private ColumnView subclass, and that class's overrides only return
 * those stored values. The four container lifecycle hooks are empty, so opening, closing or
 * updating the column adds no work of its own. Every field is a val, so the layout values, the
 * subview list reference and the deferred fill never change after construction. A different layout
 * or child set needs a new instance.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

/**
 * The capitalized name lets calls read like a constructor, and the suppression silences the naming
 * warning this causes. Callers get only the ColumnView type, and the private implementation stays
 * hidden.
 */
@Suppress("FunctionName")
fun CompanyInfoBlockColumnView(
	layoutWidth: Float,
	layoutHeight: Float,
	layoutWeight: Float,
	layoutHorizontalAlign: Float,
	layoutVerticalAlign: Float,
	opacity: Float,
	subviews: List<View>,
	toAnimateLayoutChanges: Boolean,
	debugName: String,
	debugColor: Color?,
	touchDebugName: String,
	toExcludeFromBlur: Boolean,
	isImmutable: Boolean,
	deferredFill: DeferredFill,
	isManualDrawEnabled: Boolean
): ColumnView = CompanyInfoBlockColumnViewImpl(
	_layoutWidth = layoutWidth,
	_layoutHeight = layoutHeight,
	_layoutWeight = layoutWeight,
	_layoutHorizontalAlign = layoutHorizontalAlign,
	_layoutVerticalAlign = layoutVerticalAlign,
	opacity = opacity,
	_subviews = subviews,
	_toAnimateLayoutChanges = toAnimateLayoutChanges,
	debugName = debugName,
	debugColor = debugColor,
	touchDebugName = touchDebugName,
	toExcludeFromBlur = toExcludeFromBlur,
	isImmutable = isImmutable,
	_deferredFill = deferredFill,
	isManualDrawEnabled = isManualDrawEnabled,
)

/**
 * The layout and container values are kept in private underscore-named fields and exposed through
 * getter overrides. Appearance flags such as opacity and debugName are overridden straight from
 * the constructor.
 */
private class CompanyInfoBlockColumnViewImpl(
	private val _layoutWidth: Float,
	private val _layoutHeight: Float,
	private val _layoutWeight: Float,
	private val _layoutHorizontalAlign: Float,
	private val _layoutVerticalAlign: Float,
	override val opacity: Float,
	private val _subviews: List<View>,
	private val _toAnimateLayoutChanges: Boolean,
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,
	override val toExcludeFromBlur: Boolean,
	override val isImmutable: Boolean,
	private val _deferredFill: DeferredFill,
	override val isManualDrawEnabled: Boolean
) : ColumnView() {

	// Each getter returns the constructor value unchanged, so every read gives the same number for
	// the life of the view.
	override val layoutWidth get() = _layoutWidth
	override val layoutHeight get() = _layoutHeight
	override val layoutWeight get() = _layoutWeight
	override val layoutHorizontalAlign get() = _layoutHorizontalAlign
	override val layoutVerticalAlign get() = _layoutVerticalAlign

	// All four hooks have empty bodies, so nothing extra runs when the column is opened, updated
	// or closed.
	override fun beforeUpdateContainer() {}
	override fun onOpenContainer() {}
	override fun afterUpdateContainer() {}
	override fun onCloseContainer() {}

	// These return the stored references as given. Whatever list was passed in is the one the
	// column exposes.
	override val subviews get() = _subviews
	override val toAnimateLayoutChanges get() = _toAnimateLayoutChanges
	override val deferredFill get() = _deferredFill

}
