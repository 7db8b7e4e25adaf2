/*
 * Builds a 60 by 60 round icon button as a card whose look and click handling follow a state
 * callback. An inner stack layers a white background, a colored fill card for the solid style, and
 * either the icon or a progress drop. An outer card with the same size and alignment adds rounded
 * corners and a frame whose color depends on the style and state. The outer card also holds a
 * full-size clickable next to the inner stack, and it calls onClick only while getState returns
 * Active.
 */
package com.cyrolor.ui.common.view

import android.widget.FrameLayout
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.components.ProgressWaterDrop
import ic.android.ui.view.image.ext.setTintColor
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.scope.ext.views.AndroidView
import ic.gui.scope.ext.views.card.Card
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.touch.TouchDirective
import ic.gui.view.card.CardView
import ic.struct.list.List
import ic.struct.value.cached.Cached

fun PribeTorMainIconButton(
	style: ButtonStyle = ButtonStyle.Solid,
	color: Color = pribeTorBlue,
	icon: Image? = null,
	getState: () -> ButtonState = { ButtonState.Active },
	onClick: () -> Unit
): CardView {
	// Solid style draws white content over the colored fill, while Outline has no fill and draws
	// the content in the button color itself.
	val contentColor = when (style) {
		ButtonStyle.Solid -> Color.white
		ButtonStyle.Outline -> color
	}
	
	val backgroundColor = Color.white
	val progressWaterSize = 24f
	val shadowRadius = 0f
	val frameThickness = 1f
	val cornerRadius = 24f
	val buttonSize = 60f
	
	val stackView = Stack(
		width = buttonSize,
		height = buttonSize,
		horizontalAlign = center,
		verticalAlign = center,
		children = List(
			
			Solid(backgroundColor),
			
			when (style) {
				// The fill drops to 0.3 opacity when Inactive or Waiting, so a solid button looks
				// dimmed whenever clicks are ignored.
				ButtonStyle.Solid -> Card(
					width = Float.POSITIVE_INFINITY,
					height = Float.POSITIVE_INFINITY,
					horizontalAlign = center,
					verticalAlign = center,
					blurRadius = shadowRadius,
					backgroundColor = color,
					getOpacity = {
						when (getState()) {
							ButtonState.Active ->
								1f
							ButtonState.Inactive ->
								0.3f
							ButtonState.Waiting ->
								0.3f
						}
					}
				)
				
				// Outline has no fill, so a zero-size space keeps the child list the same length.
				ButtonStyle.Outline ->
					Space(width = 0f, height = 0f)
			},
			
			// The content is rebuilt only when the waiting state changes
			Switch(
				Cached(
					getKey = { getState() == ButtonState.Waiting },
					initValue = {
						if (getState() == ButtonState.Waiting) {
							// Waiting shows a 24 by 24 progress drop whose layout params of -1
							// (MATCH_PARENT) make it fill this host, tinted with the content
							// color.
							AndroidView(
								width = progressWaterSize,
								height = progressWaterSize,
								horizontalAlign = center,
								verticalAlign = center
							) {
								ProgressWaterDrop(it.context).apply {
									alpha = 1f
									layoutParams = FrameLayout.LayoutParams(-1, -1)
									setTintColor(contentColor)
									setIsVisible(true)
								}
							}
						}
						else {
							// Any other state shows the icon tinted with the content color; icon
							// may be null.
							Image(
								width = Float.NEGATIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								image = icon,
								getTint = { contentColor }
							)
						}
					}
				)
			)
		)
	)
	
	// The outer card copies the inner stack's layout values, so the frame, the click area and the
	// content share the same 60 by 60 bounds with a corner radius of 24.
	return Card(
		width = stackView.layoutWidth,
		height = stackView.layoutHeight,
		horizontalAlign = stackView.layoutHorizontalAlign,
		verticalAlign = stackView.layoutVerticalAlign,
		cornersRadius = cornerRadius,
		backgroundColor = backgroundColor,
		frameThickness = frameThickness,
		getFrameColor = {
			when (style) {
				// A solid button uses the outline color when Active, hides the frame when
				// Inactive, and uses a fixed color while Waiting.
				ButtonStyle.Solid ->
					when (getState()) {
						ButtonState.Active ->
							pribeTorOutlineColor
						ButtonState.Inactive ->
							Color.transparent
						ButtonState.Waiting ->
							Color(0x1A111214)
					}
				// An outline button's frame is the button color at 0.3 alpha in every state.
				ButtonStyle.Outline ->
					contentColor.copy(alpha = 0.3f)
			}
		},
		content = Stack(
			width = stackView.layoutWidth,
			height = stackView.layoutHeight,
			horizontalAlign = stackView.layoutHorizontalAlign,
			verticalAlign = stackView.layoutVerticalAlign,
			children = List(
				Clickable(
					width = Float.POSITIVE_INFINITY,
					height = Float.POSITIVE_INFINITY,
					horizontalAlign = center,
					verticalAlign = center,
					clickTouchDirective = TouchDirective.Capture,
					onClick = {
						if (getState() == ButtonState.Active) onClick()
					}
				),
				stackView
			)
		)
	)
}
