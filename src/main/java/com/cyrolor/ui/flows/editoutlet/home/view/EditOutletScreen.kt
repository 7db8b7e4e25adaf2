/*
 * Builds a centered stack for the edit-outlet screen, with a white solid backdrop and a switched
 * child that shows WaitingLayout while isWaiting is true and LoadedScreen otherwise.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.common.view.WaitingLayout
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

fun EditHomeOutletViewController.EditOutletScreen () : StackView = Stack(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	horizontalAlign = center,
	verticalAlign = center,
	children = List(
		Solid(Color.white),
		Switch(
			// Rebuilds the child only when the waiting state changes
			object : CachedVal1<View, Boolean>() {
				// The key is read again from the controller's isWaiting each time it is asked for,
				// so the cache can tell when the state flips.
				override val key : Boolean get() = isWaiting
				// Inside this anonymous object a plain this means the cached value, so the
				// labelled this@EditOutletScreen is needed to call LoadedScreen on the controller.
				override fun initValue (key: Boolean) : View = when (key) {
					true -> WaitingLayout()
					else -> this@EditOutletScreen.LoadedScreen()
				}
			}
		)
	)
)
