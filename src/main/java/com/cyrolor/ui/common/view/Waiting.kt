/*
 * Builds loading-indicator views that wrap a ProgressWaterDrop Android widget in an AndroidView,
 * 48 by 48, centered, with weight 1 and tinted with the given color. The first WaitingView always
 * reports opacity 1. The overload reads opacity from the caller's lambda. WaitingLayout puts one
 * such view in a StackView whose width is Float.POSITIVE_INFINITY and whose height is chosen by
 * the caller.
 */
package com.cyrolor.ui.common.view

import android.widget.FrameLayout
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.components.ProgressWaterDrop
import ic.android.ui.view.image.ext.setTintColor
import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.graphics.color.Color
import ic.gui.scope.ext.views.AndroidView
import ic.struct.list.List

fun WaitingView (
	color: Color = pribeTorLightGray
): View = object : AndroidView() {

	override val layoutWidth = 48f
	override val layoutHeight = 48f
	override val layoutWeight = 1f
	override val layoutHorizontalAlign = center
	override val layoutVerticalAlign = center
	override val opacity get() = 1f
	override val debugName: String? = null
	override val debugColor: Color? = null

	// The widget gets FrameLayout.LayoutParams(-2, -2), where -2 is WRAP_CONTENT. It is tinted and
	// shown here, and its own alpha is fixed at 1.
	override fun AndroidViewScope.initAndroidView() = ProgressWaterDrop(context).apply {
		alpha = 1f
		layoutParams = FrameLayout.LayoutParams(-2, -2)
		setTintColor(color)
		setIsVisible(true)
	}

}


fun WaitingView (
	color: Color = pribeTorLightGray,
	getOpacity: () -> Float
): View = object : AndroidView() {

	override val layoutWidth = 48f
	override val layoutHeight = 48f
	override val layoutWeight = 1f
	override val layoutHorizontalAlign = center
	override val layoutVerticalAlign = center
	// getOpacity is called on every read, so the opacity can change without rebuilding the view.
	override val opacity get() = getOpacity()

	override fun AndroidViewScope.initAndroidView() = ProgressWaterDrop(context).apply {
		alpha = 1f
		layoutParams = FrameLayout.LayoutParams(-2, -2)
		setTintColor(color)
		setIsVisible(true)
	}

}


/**
 * The height defaults to Float.POSITIVE_INFINITY, the same value given to layoutWidth.
 */
fun WaitingLayout (
	height: Float = Float.POSITIVE_INFINITY,
	color: Color = pribeTorLightGray
): StackView = object : StackView() {
	// The single WaitingView is built once, when the layout is built, and its opacity stays at 1.
	override val subviews = List(WaitingView(color))

	override val layoutWidth = Float.POSITIVE_INFINITY
	override val layoutHeight = height
	override val layoutWeight = 1f
	override val layoutHorizontalAlign = center
	override val layoutVerticalAlign = center
	override val opacity = 1f
	override val z = 0
	override val translationX = 0f
	override val translationY = 0f
	override val toExcludeFromBlur = false
	override val debugName: String? = null
	override val debugColor: Color? = null
	override val touchDebugName: String? = null

	// Both container hooks are left empty, so nothing happens on update or close.
	override fun afterUpdateContainer() {}

	override fun onCloseContainer() {}
}
