/*
 * Shows a cancel button in a switch view only while the order is in progress, checking
 * isInProgress through orderDelegate on each run. In that state the child is a column of an 8 dp
 * transparent spacer and a pink outlined cancel button. That button's onClick runs
 * CancelOrderConfirmAction, and its isLoading is CancelOrderAction. In any other state the child
 * is a zero-size transparent placeholder. Both views are built the first time they are needed and
 * kept in the childRef and noViewRef passed in by the caller, so repeated runs only swap existing
 * instances.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.R
import com.cyrolor.model.orders.Order
import com.cyrolor.model.orders.ext.isInProgress
import com.cyrolor.ui.common.colors.pribeTorPink
import com.cyrolor.ui.common.view.ButtonStyle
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

class InProgressSwitchUpdate (

	private val switchView: SwitchView,

	private val viewScope: ViewScope,

	private val childRef: Ref.ObjectRef<View?>,

	private val noViewRef: Ref.ObjectRef<View?>,

	private val orderDelegate: () -> Order,

	private val controller: OrderViewController

) : Action {

	override fun run() {

		// Each branch's view is built once and then kept in its reference
		switchView.child = if (orderDelegate().isInProgress) {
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
						ButtonStyle.Outline, pribeTorPink,
						text = getResString(R.string.cancelOrder),
						isLoading = CancelOrderAction(controller),
						onClick = CancelOrderConfirmAction(controller)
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
				// Dynamic children are bound through ColumnChildrenUpdate as an update action; a
				// static list is assigned at once.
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
				// Storing the column here means it is built only once for a given pair of
				// references.
				childRef.element = it
				it
			}
		} else {
			noViewRef.element
			?: run {
				// Built from viewScope rather than controller, at 0 by 0 so it takes up no space.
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
