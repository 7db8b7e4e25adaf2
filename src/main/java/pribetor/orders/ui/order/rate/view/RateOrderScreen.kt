package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

import pribetor.orders.ui.order.rate.RateOrderViewController

/**
 * White screen: header, then the answers taking the free height, then the footer with the submit
 * button.
 */
fun RateOrderScreen(vc: RateOrderViewController): StackView = Stack(
	Solid(color = Color.white),
	Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		children = List(vc.HeaderView(), vc.ContentView(), vc.FooterView())
	)
)
