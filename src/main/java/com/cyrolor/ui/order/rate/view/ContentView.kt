/*
 * Builds the screen body as a switch that shows a waiting layout while answers is null and the
 * loaded layout once answers is set, swapping with no transition.
 */
package com.cyrolor.ui.order.rate.view

import com.cyrolor.ui.common.view.WaitingLayout
import com.cyrolor.ui.order.rate.RateOrderViewController
import ic.gui.align.center
import ic.gui.view.group.stack.StackView
import ic.gui.view.switch_.SwitchView
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.gui.view.vscroll.VerticalScrollView
import ic.ifaces.action.Action
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

fun RateOrderViewController.ContentView() : SwitchView {

	// Each layout is built on first request and then reused, so switching back and forth does not
	// rebuild it.
	val waitingView: Val<StackView> = object : CachedVal<StackView>() {
		override fun initValue() = WaitingLayout()
	}

	val loadedLayout: Val<VerticalScrollView> = object : CachedVal<VerticalScrollView>() {
		override fun initValue() = LoadedLayout()
	}

	val switchView = createSwitchView()
	switchView.widthDp = Float.POSITIVE_INFINITY
	switchView.heightDp = Float.POSITIVE_INFINITY
	switchView.weight = 1f
	switchView.horizontalAlign = center
	switchView.verticalAlign = center
	switchView.transitionCalculator = NoTransitionCalculator
	// The choice is made again on each run of this action, so the shown layout changes only when
	// an update pass follows a change to answers.
	switchView.updateAction = object : Action {
		override fun run() {
			switchView.child = (
				if (answers == null) waitingView()
				else loadedLayout()
			)
		}
	}
	return switchView

}
