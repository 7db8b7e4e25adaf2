package pribetor.orders.ui.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1

import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.text.Text
import ic.graphics.color.Color
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

import pribetor.orders.ui.OrdersViewController

/**
 * Shown when the selected outlet has no orders: a centred note in the free space.
 */
fun OrdersViewController.EmptyLayout(): ColumnView = Column(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	children = List(
		Solid(color = Color.transparent),
		Text(
			width = Float.POSITIVE_INFINITY,
			textHorizontalAlign = center,
			size = 15F,
			color = pribeTorGray1,
			text = getResString(R.string.noOrders)
		),
		Solid(color = Color.transparent)
	)
)
