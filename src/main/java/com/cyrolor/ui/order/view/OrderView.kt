/*
 * Builds the order screen as a root stack holding a white background, a content column and a top
 * bar stack, listed in that order. The content column stacks the top decor space, a 48dp gap for
 * the top bar, a switch view and the bottom decor space. The switch's update action picks its
 * child from the controller's order: the loaded content view when an order exists, otherwise a
 * zero-size transparent placeholder. Each of these two children is created at most once and reused
 * on later updates.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.ui.common.view.TopBar
import com.cyrolor.ui.order.OrderViewController

import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.view.View
import ic.gui.view.group.stack.StackView
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.gui.view.switch_.trans.TransitionCalculator
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun OrderViewController.OrderView(): StackView {

	val background = createSolidView()
	background.widthDp = Float.POSITIVE_INFINITY
	background.heightDp = Float.POSITIVE_INFINITY
	background.weight = 1F
	background.horizontalAlign = center
	background.verticalAlign = center
	background.opacity = 1F
	background.color = Color.White

	// Leaves room under the top bar
	val topBarSpace = createSolidView()
	topBarSpace.widthDp = Float.POSITIVE_INFINITY
	topBarSpace.heightDp = 48F
	topBarSpace.weight = 1F
	topBarSpace.horizontalAlign = center
	topBarSpace.verticalAlign = center
	topBarSpace.opacity = 1F
	topBarSpace.color = Color.Transparent

	// Caches for the switch's two possible children, so toggling between having and not having an
	// order never rebuilds either view.
	var loadedContent: View? = null
	var noContent: View? = null
	val calculator: TransitionCalculator<Unit> = NoTransitionCalculator
	val contentSwitch = createSwitchView()
	contentSwitch.widthDp = Float.POSITIVE_INFINITY
	contentSwitch.heightDp = Float.POSITIVE_INFINITY
	contentSwitch.weight = 1F
	contentSwitch.horizontalAlign = center
	contentSwitch.verticalAlign = center
	contentSwitch.transitionCalculator = calculator
	// Shows the order content once the order is present, an empty view otherwise
	contentSwitch.updateAction = object : Action {
		override fun run() {
			val child: View
			if (order != null) {
				// Built lazily on the first update that sees a non-null order, then stored in
				// loadedContent for every later update.
				child = loadedContent ?: LoadedContentView().also { loadedContent = it }
			} else {
				val existing = noContent
				if (existing != null) {
					child = existing
				} else {
					// Placeholder shown while order is null; it has zero width and height and is
					// cached in noContent after the first build.
					val empty = createSolidView()
					empty.widthDp = 0F
					empty.heightDp = 0F
					empty.weight = 1F
					empty.horizontalAlign = center
					empty.verticalAlign = center
					empty.opacity = 1F
					empty.color = Color.Transparent
					noContent = empty
					child = empty
				}
			}
			// Assigned on every run, even when the chosen child is the one already shown.
			contentSwitch.child = child
		}
	}

	val contentChildren = List(
		TopDecorSpace(),
		topBarSpace,
		contentSwitch,
		BottomDecorSpace(),
	)
	val onContentUpdate: () -> Unit = DoNothing
	val contentColumn = createColumnView()
	contentColumn.widthDp = Float.POSITIVE_INFINITY
	contentColumn.heightDp = Float.POSITIVE_INFINITY
	contentColumn.weight = 1F
	contentColumn.horizontalAlign = center
	contentColumn.verticalAlign = center
	contentColumn.animateLayoutChanges = false
	// A dynamic list gets its children reassigned on every update; a static list is assigned once,
	// here at construction.
	if (contentChildren is PossiblyDynamic && contentChildren.isDynamic) {
		contentColumn.updateAction = object : Action {
			override fun run() {
				contentColumn.children = contentChildren
				onContentUpdate()
			}
		}
	} else {
		contentColumn.children = contentChildren
		if (onContentUpdate != DoNothing) {
			contentColumn.updateAction = object : Action {
				override fun run() {
					onContentUpdate()
				}
			}
		}
	}

	val topBarBackground = createSolidView()
	topBarBackground.widthDp = Float.POSITIVE_INFINITY
	topBarBackground.heightDp = Float.POSITIVE_INFINITY
	topBarBackground.weight = 1F
	topBarBackground.horizontalAlign = center
	topBarBackground.verticalAlign = center
	topBarBackground.opacity = 1F
	topBarBackground.color = Color.White

	val topBarChildren = List(
		TopDecorSpace(),
		TopBar { goBack() },
	)
	val onTopBarUpdate: () -> Unit = DoNothing
	val topBarColumn = createColumnView()
	topBarColumn.widthDp = Float.POSITIVE_INFINITY
	// The top bar column and topBarStack use a NEGATIVE_INFINITY height, while the content column
	// and background use POSITIVE_INFINITY.
	topBarColumn.heightDp = Float.NEGATIVE_INFINITY
	topBarColumn.weight = 1F
	topBarColumn.horizontalAlign = center
	topBarColumn.verticalAlign = center
	topBarColumn.animateLayoutChanges = false
	if (topBarChildren is PossiblyDynamic && topBarChildren.isDynamic) {
		topBarColumn.updateAction = object : Action {
			override fun run() {
				topBarColumn.children = topBarChildren
				onTopBarUpdate()
			}
		}
	} else {
		topBarColumn.children = topBarChildren
		if (onTopBarUpdate != DoNothing) {
			topBarColumn.updateAction = object : Action {
				override fun run() {
					onTopBarUpdate()
				}
			}
		}
	}

	val topBarStack = createStackView()
	topBarStack.widthDp = Float.POSITIVE_INFINITY
	topBarStack.heightDp = Float.NEGATIVE_INFINITY
	topBarStack.horizontalAlign = center
	// Top-aligned, unlike the other views here, which are all centered.
	topBarStack.verticalAlign = top
	topBarStack.weight = 1F
	topBarStack.opacity = 1F
	topBarStack.children = List(topBarBackground, topBarColumn)
	topBarStack.z = 0F
	topBarStack.dispatchTouchEvent = null

	val rootStack = createStackView()
	rootStack.widthDp = Float.POSITIVE_INFINITY
	rootStack.heightDp = Float.POSITIVE_INFINITY
	rootStack.horizontalAlign = center
	rootStack.verticalAlign = center
	rootStack.weight = 1F
	rootStack.opacity = 1F
	// Child order is background, content column, then the top bar stack, which is listed last.
	rootStack.children = List(background, contentColumn, topBarStack)
	rootStack.z = 0F
	rootStack.dispatchTouchEvent = null
	return rootStack

}
