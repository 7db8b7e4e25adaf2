/*
 * Builds a footer view as a stack of a white background with a padded column drawn from the same
 * children list. The column holds a switch slot above a submit button. On each update, the
 * switch's action reads customAnswer and shows either an add-comment column or an empty zero-size
 * view. Clicking add-comment sets customAnswer to an empty string and calls updateView, which
 * flips the slot. The submit button reads submitTask to choose its state, and two private helpers
 * apply shared size, weight and alignment defaults to solids and columns.
 */
package com.cyrolor.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.order.rate.RateOrderViewController
import com.cyrolor.ui.order.rate.impl.onClickSubmit

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.gui.view.group.stack.StackView
import ic.gui.view.solid.SolidView
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun RateOrderViewController.FooterView(): StackView {
	val background = createFooterSolid(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Color.White)
	// Children of the switch are created once and reused on later updates
	var child: View? = null
	var noView: View? = null
	val switchView = createSwitchView()
	switchView.widthDp = Float.POSITIVE_INFINITY
	switchView.heightDp = Float.NEGATIVE_INFINITY
	switchView.weight = 1F
	switchView.horizontalAlign = center
	switchView.verticalAlign = center
	switchView.transitionCalculator = NoTransitionCalculator
	switchView.updateAction = object : Action {
		override fun run() {
			// A null customAnswer shows the add-comment button. Any non-null value, even the empty
			// string set by its click, swaps in the placeholder, and this action only shows the
			// button again if customAnswer becomes null.
			switchView.child = if (customAnswer == null) {
				child ?: createFooterColumn(
					List<View>(
						PribeTorMainButton(
							style = ButtonStyle.Outline,
							label = getResString(R.string.addComment),
							click = {
								customAnswer = ""
								updateView()
							}
						),
						createFooterSolid(Float.POSITIVE_INFINITY, pribeTorPadding / 2, Color.Transparent)
					)
				).also { child = it }
			} else {
				noView ?: createFooterSolid(0F, 0F, Color.Transparent).also { noView = it }
			}
		}
	}
	// State is a lambda, so the button shows Waiting while submitTask is non-null and Active
	// whenever it is null.
	val submitButton = PribeTorMainButton(
		label = getResString(R.string.rate1),
		state = { if (submitTask == null) ButtonState.Active else ButtonState.Waiting },
		click = { onClickSubmit() },
	)
	val paddingChild: View = createFooterColumn(List<View>(switchView, submitButton))
	val padding = createPadding()
	// Padding takes +∞ in a dimension only where its child has +∞, else −∞. The footer column has
	// width +∞ and height −∞, so the padding gets width +∞ and height −∞.
	padding.widthDp = if (paddingChild.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.heightDp = if (paddingChild.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.horizontalAlign = center
	padding.verticalAlign = center
	padding.leftPaddingDp = pribeTorPadding
	padding.rightPaddingDp = pribeTorPadding
	padding.topPaddingDp = pribeTorPadding
	padding.bottomPaddingDp = pribeTorPadding / 2
	padding.child = paddingChild
	val content = createFooterColumn(List<View>(padding, BottomDecorSpace()))
	val stack = createStackView()
	stack.widthDp = Float.POSITIVE_INFINITY
	stack.heightDp = Float.NEGATIVE_INFINITY
	stack.horizontalAlign = center
	stack.verticalAlign = center
	stack.weight = 1F
	stack.opacity = 1F
	stack.children = List<View>(background, content)
	stack.z = 0
	stack.dispatchTouchEvent = null
	return stack
}

/**
 * Color.Transparent turns this into an invisible spacer, as used for the zero-size placeholder and
 * the half-padding gap under the add-comment button.
 */
private fun ViewScope.createFooterSolid(widthDp: Float, heightDp: Float, color: Color): SolidView {
	val view = createSolidView()
	view.widthDp = widthDp
	view.heightDp = heightDp
	view.weight = 1F
	view.horizontalAlign = center
	view.verticalAlign = center
	view.opacity = 1F
	view.color = color
	return view
}

/**
 * Layout animation is turned off, so children changes are not animated by this view.
 */
private fun ViewScope.createFooterColumn(children: List<View>): ColumnView {
	val view = createColumnView()
	view.widthDp = Float.POSITIVE_INFINITY
	view.heightDp = Float.NEGATIVE_INFINITY
	view.weight = 1F
	view.horizontalAlign = center
	view.verticalAlign = center
	view.animateLayoutChanges = false
	// Dynamic lists are re-applied on every update
	if (children is PossiblyDynamic && children.isDynamic) {
		view.updateAction = object : Action {
			override fun run() {
				view.children = children
			}
		}
	} else {
		// A list that is not dynamic is assigned once, and later updates leave these children as
		// they are.
		view.children = children
	}
	return view
}
