/*
 * Sets the switch view's child according to whether the order is done, reading the order from
 * orderDelegate on every run. For a done order the child is a column holding an 8 dp spacer above
 * a row of three outlined buttons: repeat order, email contact and receipt. For any other order it
 * is a zero-size transparent placeholder. Both views are kept in childRef and noViewRef, which the
 * caller passes in, so switching back and forth reuses the same instances instead of building new
 * ones.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.R
import com.cyrolor.model.orders.Order
import com.cyrolor.model.orders.ext.isDone
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.common.view.PribeTorMainIconButton
import com.cyrolor.ui.order.OrderViewController
import ic.android.storage.res.getResImage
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

class DoneSwitchUpdate (

	private val switchView: SwitchView,

	private val viewScope: ViewScope,

	private val childRef: Ref.ObjectRef<View?>,

	private val noViewRef: Ref.ObjectRef<View?>,

	private val orderDelegate: () -> Order,

	private val controller: OrderViewController

) : Action {

	override fun run() {

		// Each branch's view is built once and then kept in its reference
		switchView.child = if (orderDelegate().isDone) {
			childRef.element
			?: run {
				// Transparent filler that spans the full width and is 8 dp tall, separating the
				// button row from whatever sits above the column.
				val spacer = controller.createSolidView()
				spacer.widthDp = Float.POSITIVE_INFINITY
				spacer.heightDp = 8f
				spacer.weight = 1f
				spacer.horizontalAlign = center
				spacer.verticalAlign = center
				spacer.opacity = 1f
				spacer.color = Color.Transparent

				// Each gap is its own view of pribeTorPadding width, one per slot between buttons.
				val firstGap = controller.createSolidView()
				firstGap.widthDp = pribeTorPadding
				firstGap.heightDp = Float.POSITIVE_INFINITY
				firstGap.weight = 1f
				firstGap.horizontalAlign = center
				firstGap.verticalAlign = center
				firstGap.opacity = 1f
				firstGap.color = Color.Transparent

				val secondGap = controller.createSolidView()
				secondGap.widthDp = pribeTorPadding
				secondGap.heightDp = Float.POSITIVE_INFINITY
				secondGap.weight = 1f
				secondGap.horizontalAlign = center
				secondGap.verticalAlign = center
				secondGap.opacity = 1f
				secondGap.color = Color.Transparent

				// The row reads button, gap, icon button, gap, icon button, so the gaps keep the
				// three buttons pribeTorPadding apart.
				val rowChildren = List<View>(
					controller.PribeTorMainButton(
						ButtonStyle.Outline,
						text = getResString(R.string.repeatOrder),
						isLoading = RepeatOrderAction(controller),
						onClick = RepeatOrderConfirmAction(controller)
					),
					firstGap,
					controller.PribeTorMainIconButton(
						ButtonStyle.Outline,
						icon = getResImage(R.drawable.icon_email),
						onClick = ContactByEmailAction(controller)
					),
					secondGap,
					controller.PribeTorMainIconButton(
						ButtonStyle.Outline,
						icon = getResImage(R.drawable.icon_receipt),
						onClick = ReceiptAction(controller)
					)
				)
				val row = controller.createRowView()
				row.widthDp = Float.POSITIVE_INFINITY
				row.heightDp = Float.NEGATIVE_INFINITY
				row.weight = 1f
				row.horizontalAlign = center
				row.verticalAlign = center
				// A list that reports itself dynamic is set through RowChildrenUpdate as the row's
				// update action; otherwise its children are assigned once, here.
				if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
					row.updateAction = RowChildrenUpdate(row, rowChildren)
				} else {
					row.children = rowChildren
				}

				val children = List<View>(spacer, row)
				val onUpdate: () -> Unit = DoNothing
				val it = controller.createColumnView()
				it.widthDp = Float.POSITIVE_INFINITY
				it.heightDp = Float.NEGATIVE_INFINITY
				it.weight = 1f
				it.horizontalAlign = center
				it.verticalAlign = center
				it.animateLayoutChanges = false
				// The column makes the same choice as the row: dynamic lists go through
				// ColumnChildrenUpdate, and static lists are assigned directly.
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
				// The column is stored before it is returned, so later runs with a done order take
				// it from childRef.
				childRef.element = it
				it
			}
		} else {
			noViewRef.element
			?: run {
				// Zero width and height keep a child in the switch while nothing is drawn for
				// orders that are not done.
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
