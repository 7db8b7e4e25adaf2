/*
 * Shows a rate-order button in a switch view when the order has toRate set and its order value
 * differs from justRatedOrderId2. An order that has just been rated therefore loses the button
 * even if toRate is still true. In that state the child is a column of an 8 dp spacer and a main
 * button, passed no style argument, that runs RateOrderAction. Otherwise the child is a zero-size
 * transparent view. Both views are created the first time they are needed and cached in the
 * childRef and noViewRef passed in by the caller.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.R
import com.cyrolor.io.orders.rate.justRatedOrderId2
import com.cyrolor.model.orders.Order
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.order.OrderViewController
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.switch_.SwitchView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import kotlin.jvm.internal.Ref

class RateSwitchUpdate (

	private val switchView: SwitchView,

	private val viewScope: ViewScope,

	private val childRef: Ref.ObjectRef<View?>,

	private val noViewRef: Ref.ObjectRef<View?>,

	private val orderDelegate: () -> Order,

	private val controller: OrderViewController

) : Action {

	override fun run() {

		// Each branch's view is built once and then kept in its reference
		switchView.child = if (orderDelegate().toRate && (orderDelegate().order != justRatedOrderId2)) {
			// A column cached by an earlier run is reused unchanged; each run re-evaluates only
			// the condition.
			childRef.element
			?: run {
				val spacer = controller.createSolidView()
				spacer.widthDp = Float.POSITIVE_INFINITY
				spacer.heightDp = 8f
				spacer.weight = 1f
				spacer.horizontalAlign = center
				spacer.verticalAlign = center
				spacer.opacity = 1f
				spacer.color = Color.Transparent
				val children = List<View>(
					spacer,
					controller.PribeTorMainButton(
						text = getResString(R.string.rateOrder),
						onClick = RateOrderAction(controller)
					)
				)
				val onUpdate: () -> Unit = DoNothing
				val it = controller.createColumnView()
				it.widthDp = Float.POSITIVE_INFINITY
				it.heightDp = Float.NEGATIVE_INFINITY
				it.weight = 1f
				it.horizontalAlign = center
				it.verticalAlign = center
				it.animateLayoutChanges = false
				if (children is PossiblyDynamic && children.isDynamic) {
					it.updateAction = ColumnChildrenUpdate(it, children, onUpdate)
				} else {
					it.children = children
					if (onUpdate != DoNothing) {
						it.updateAction = object : Action {
							override fun run() {
								onUpdate()
							}
						}
					}
				}
				// The column is stored so that a later run meeting the same condition returns it
				// instead of building another.
				childRef.element = it
				it
			}
		} else {
			noViewRef.element
			?: run {
				val it = viewScope.createSolidView()
				it.widthDp = 0f
				it.heightDp = 0f
				it.weight = 1f
				it.horizontalAlign = center
				it.verticalAlign = center
				it.opacity = 1f
				it.color = Color.Transparent
				noViewRef.element = it
				it
			}
		}
	}

}
