/*
 * Builds the button from three layers. An outer Card draws the white base and a frame whose color
 * depends on the state. Inside it, a full-size Clickable lies under stackView, which holds the
 * colored fill and a Switch that shows either the label row or the progress drop. Each piece that
 * follows the state calls getState itself: the fill opacity, the frame color, the label-or-drop
 * choice and the tap check. The button therefore follows the state without being rebuilt.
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
import ic.gui.font.Font
import ic.gui.scope.ext.views.AndroidView
import ic.gui.scope.ext.views.card.Card
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List
import ic.struct.value.cached.Cached

/**
 * The full-width text button of the app, 60 high with 24 corners and 16 text unless told
 * otherwise; PribeTorMainIconButton is its square icon form and follows the same rules. The text
 * is title(), read on every update (text when no title is given), with optional icons left and
 * right of it. getState (or state) is read on every update: taps reach onClick only while it is
 * Active, the fill fades while Inactive or Waiting, and Waiting shows the water drop progress
 * instead of the text.
 */
@Suppress("FunctionName")
fun PribeTorMainButton(
	style: ButtonStyle = ButtonStyle.Solid,
	color: Color = pribeTorBlue,
	text: String = "",
	icon: Image? = null,
	rightIcon: Image? = null,
	title: () -> String = { text },
	state: () -> ButtonState = { ButtonState.Active },
	getState: () -> ButtonState = state,
	cornersRadius: Int = 24,
	height: Int = 60,
	textSize: Int = 16,
	onClick: () -> Unit
): CardView {
	// Solid puts white content on a colored fill. Outline has no fill, so its text, icons and drop
	// take color itself; for example, a blue Outline button shows blue text on white.
	val contentColor = when (style) {
		ButtonStyle.Solid -> Color.white
		ButtonStyle.Outline -> color
	}

	// This white base shows through the fill when it fades, so a Solid button at 0.3 opacity reads
	// as a pale tint of color.
	val backgroundColor = Color.white
	val progressWaterSize = 24f
	val iconSize = 24f
	val iconSpace = 8f
	val frameThickness = 1f
	val cornerRadius = cornersRadius.toFloat()
	val buttonHeight = height.toFloat()

	// The label row is built once, outside the Switch's builder. Each time Waiting ends, the same
	// row comes back instead of a new one.
	val label = object : RowView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1f
		override val translationY: Float get() = 0f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		// Icons are added only when they are given, each with an 8 gap on its side toward the
		// text. With neither icon, the text stands alone.
		override val subviews: List<View> = List {
			if (icon != null) {
				add(Image(width = iconSize, height = iconSize, image = icon, tint = contentColor))
				add(Space(iconSpace))
			}
			add(
				Text(
					width = Float.NEGATIVE_INFINITY,
					size = textSize.toFloat(),
					font = Font.defaultBold,
					color = contentColor,
					getText = title,
					maxLinesCount = 1,
					toEllipsize = true
				)
			)
			if (rightIcon != null) {
				add(Space(iconSpace))
				add(Image(width = iconSize, height = iconSize, image = rightIcon, tint = contentColor))
			}
		}
	}

	val stackView = Stack(
		width = Float.POSITIVE_INFINITY,
		height = buttonHeight,
		horizontalAlign = center,
		verticalAlign = center,
		children = List(
			when (style) {
				// The fill lies behind the Switch, and only its opacity follows the state. It
				// stays at 1 while Active and drops to 0.3 otherwise.
				ButtonStyle.Solid -> Card(
					width = Float.POSITIVE_INFINITY,
					height = Float.POSITIVE_INFINITY,
					horizontalAlign = center,
					verticalAlign = center,
					blurRadius = 0f,
					backgroundColor = color,
					getOpacity = {
						when (getState()) {
							ButtonState.Active -> 1f
							ButtonState.Inactive -> 0.3f
							ButtonState.Waiting -> 0.3f
						}
					}
				)
				// Outline needs no fill. An empty space stands in so the child list keeps the same
				// shape for both styles.
				ButtonStyle.Outline ->
					Space(width = 0f, height = 0f)
			},
			Switch(
				Cached(
					getKey = { getState() == ButtonState.Waiting },
					initValue = {
						if (getState() == ButtonState.Waiting) {
							// Cached rebuilds this only when the Waiting flag flips. A new
							// ProgressWaterDrop is made each time waiting begins, and it is
							// dropped when waiting ends.
							AndroidView(
								width = progressWaterSize,
								height = progressWaterSize,
								horizontalAlign = center,
								verticalAlign = center
							) {
								ProgressWaterDrop(it.context).apply {
									alpha = 1f
									// -1 is MATCH_PARENT on both sides, so the drop fills the 24
									// by 24 box it is placed in.
									layoutParams = FrameLayout.LayoutParams(-1, -1)
									setTintColor(contentColor)
									setIsVisible(true)
								}
							}
						} else {
							label
						}
					}
				)
			)
		)
	)

	// The Card copies stackView's size and alignment. The Clickable under stackView captures the
	// touch and checks the state on each tap, so a tap while Inactive or Waiting is swallowed
	// rather than passed on.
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
				// For Solid, the frame is hidden only while Inactive. Outline's frame is its
				// content color at 0.3 alpha in every state.
				ButtonStyle.Solid ->
					when (getState()) {
						ButtonState.Active -> pribeTorOutlineColor
						ButtonState.Inactive -> Color.transparent
						ButtonState.Waiting -> pribeTorOutlineColor
					}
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
