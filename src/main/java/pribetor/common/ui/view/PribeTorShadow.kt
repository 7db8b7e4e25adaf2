/*
 * Wraps a view in a stack that takes on the content's layout width, height and alignment, and adds
 * a stretched, black-tinted shadow image under it. The shadow child comes before the content in
 * the stack's children. It spans the stack's width minus horizontalPadding on each side, and its
 * opacity is read through getShadowAlpha.
 */
package pribetor.common.ui.view

import com.cyrolor.R
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

/**
 * With the defaults the strip is 16 high and inset 24 on each side, and it stays fully opaque.
 * toExcludeFromBlur is passed to the shadow image only, not to the content.
 */
fun PribeTorShadow (
	horizontalPadding: Float = 24F,
	shadowHeight: Float = 16F,
	toExcludeFromBlur: Boolean = false,
	getShadowAlpha: () -> Float = { 1F },
	content: View
) : StackView = Stack(
	width = content.layoutWidth,
	height = content.layoutHeight,
	horizontalAlign = content.layoutHorizontalAlign,
	verticalAlign = content.layoutVerticalAlign,
	children = List(
		// Shadow strip shifted down by its own height, under the content
		Padding(
			translationY = shadowHeight,
			horizontal = horizontalPadding,
			child = Image(
				width = Float.POSITIVE_INFINITY,
				height = shadowHeight,
				horizontalAlign = center,
				verticalAlign = bottom,
				getOpacity = getShadowAlpha,
				scaleMode = ScaleMode.Stretch,
				image = getResImage(R.drawable.shadow),
				tint = Color.black,
				toUseAntialiasing = true,
				toExcludeFromBlur = toExcludeFromBlur
			)
		),
		content
	)
)
