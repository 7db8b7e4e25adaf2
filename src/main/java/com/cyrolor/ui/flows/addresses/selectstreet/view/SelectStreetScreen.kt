/*
 * Assembles the street-selection screen as a stack of a white background and a column holding the
 * top decor space, a stack of content and TopBar, and the bottom decor space. The content is a
 * two-level switch: the outer one, keyed on whether streets is null, picks between a nested Switch
 * over WaitingOrHintVal and one over NotFoundOrLoadedVal. As a result, NotFoundOrLoadedVal is only
 * built while streets is non-null.
 */
package com.cyrolor.ui.flows.addresses.selectstreet.view

import com.cyrolor.ui.flows.addresses.selectstreet.SelectStreetViewController
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.group.stack.StackView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

fun SelectStreetViewController.SelectStreetScreen(): StackView {

	val scope: ViewScope = this

	val background = scope.createSolidView()
	background.widthDp = Float.POSITIVE_INFINITY
	background.heightDp = Float.POSITIVE_INFINITY
	background.weight = 1F
	background.horizontalAlign = center
	background.verticalAlign = center
	background.opacity = 1F
	background.color = Color.White

	val topDecorSpace = scope.TopDecorSpace()

	// Waiting / hint while no streets are loaded, otherwise not found / loaded content
	val content = scope.Switch(
		object : CachedVal1() {

			// The same controller is passed as both key and view controller, so both nested values
			// read their state from this screen's controller.
			override fun getKey(): Any = this@SelectStreetScreen.streets == null

			// initValue checks streets again instead of using key, so the branch reflects the
			// value at the moment it runs.
			override fun initValue(key: Any): View = when (this@SelectStreetScreen.streets == null) {
				true -> Switch(WaitingOrHintVal(this@SelectStreetScreen, this@SelectStreetScreen))
				else -> Switch(NotFoundOrLoadedVal(this@SelectStreetScreen, this@SelectStreetScreen))
			}

		}
	)

	val topBar = TopBar()

	val stack = scope.createStackView()
	stack.widthDp = Float.POSITIVE_INFINITY
	stack.heightDp = Float.POSITIVE_INFINITY
	stack.horizontalAlign = center
	stack.verticalAlign = center
	stack.weight = 1F
	stack.opacity = 1F
	stack.children = List(content, topBar)
	stack.z = 0F
	stack.dispatchTouchEvent = null

	val bottomDecorSpace = scope.BottomDecorSpace()

	val columnChildren = List(topDecorSpace, stack, bottomDecorSpace)
	val column = scope.createColumnView()
	column.widthDp = Float.POSITIVE_INFINITY
	column.heightDp = Float.POSITIVE_INFINITY
	column.weight = 1F
	column.horizontalAlign = center
	column.verticalAlign = center
	column.animateLayoutChanges = false
	// This uses the same dynamic-children handling as the row and column in NotFoundLayout.
	if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
		column.updateAction = object : Action {
			override fun run() {
				column.children = columnChildren
			}
		}
	} else {
		column.children = columnChildren
	}

	val screen = scope.createStackView()
	screen.widthDp = Float.POSITIVE_INFINITY
	screen.heightDp = Float.POSITIVE_INFINITY
	screen.horizontalAlign = center
	screen.verticalAlign = center
	screen.weight = 1F
	screen.opacity = 1F
	screen.children = List(background, column)
	screen.z = 0F
	screen.dispatchTouchEvent = null
	return screen
}
