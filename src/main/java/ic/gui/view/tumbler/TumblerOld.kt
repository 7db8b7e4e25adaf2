/*
 * Builds a stateless toggle switch: a rounded clickable track whose row holds a knob between two
 * spacers, with the track, outline and knob colors all read from getState on demand. Clicking
 * reports the opposite state to onStateChange, and the switch only changes once the caller updates
 * what getState returns.
 */
package ic.gui.view.tumbler

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.struct.list.List

/**
 * The outline colors default to transparent and its thickness to zero, so callers that want an
 * outline must set both.
 */
@Suppress("FunctionName")
fun Tumbler(

	activeBackgroundColor: Color,
	inactiveBackgroundColor: Color,

	activeColor: Color,
	inactiveColor: Color,

	activeOutlineColor: Color = Color.Transparent,
	inactiveOutlineColor: Color = Color.Transparent,

	outlineThickness: Float = 0f,

	getState: () -> Boolean,
	onStateChange: (newState: Boolean) -> Unit

): View {


	val cornersRadius = 15f
	val padding = 6f
	// The knob plus the one visible spacer give 16 + 16 = 32 of content width, and padding of 6 on
	// each side makes 44.
	val size = 16f


	// The knob sits between two spacers; only one of them takes room at a time,
	// so the knob moves to the right when the state is on and to the left when it's off
	val subviews = List(

		Hideable(
			isVisible = { getState() },
			child = Space(width = size)
		),

		Material(
			child = Space(width = size, height = size),
			elevation = 8f,
			getBackgroundColor = { if (getState()) activeColor else inactiveColor }
		),

		Hideable(
			isVisible = { !getState() },
			child = Space(width = size)
		)

	)

	// The new state is computed from getState at click time, so clicks before the caller updates
	// its state keep sending the same value.
	return Clickable(
		onClick = {

			onStateChange(
				!(getState())
			)

		},
		child = Material(
			child = Padding(
				padding = padding,
				child = Row(
					width = Float.NEGATIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					horizontalAlign = center,
					verticalAlign = center,
					children = subviews
				)
			),
			cornersRadius = cornersRadius,
			outlineThickness = outlineThickness,
			getBackgroundColor = {
				if (getState()) activeBackgroundColor else inactiveBackgroundColor
			},
			getOutlineColor = {
				if (getState()) activeOutlineColor else inactiveOutlineColor
			}
		)
	)

}
