/*
 * Builds a blue card that shows an order's estimated delivery time in white text, next to a small
 * white tile with a blue-tinted edit icon. getOrder is called inside the text lambda rather than
 * once here. The shown estimate therefore comes from whatever order it returns when the text is
 * read. The text is the resource label, then ": ", then the estimate string.
 */
package pribetor.home.orders.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue

import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.card.CardView
import ic.gui.view.simple.text.span.NormalSpan
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import pribetor.orders.model.Order
import pribetor.res.outlineBlue
import pribetor.res.outlineGray

fun EstimatedArrivalTimeView (

	getOrder : () -> Order

) : CardView {

	// Reused as the outer corner radius, the left padding and the gap between the text and the
	// icon tile.
	val spacing = 16F
	val smallSpacing = 8F
	// Also passed as the text's layout weight, so changing the outline width changes that weight
	// too.
	val outlineThickness = 1F

	// The span bolds five characters starting right after the label and ": ". For example, if the
	// label plus separator is 20 characters long, characters 20 to 25 become bold.
	return Material(
		cornersRadius = spacing,
		backgroundColor = pribeTorBlue,
		outlineThickness = outlineThickness,
		outlineColor = outlineGray,
		child = Padding(
			left = spacing,
			right = smallSpacing,
			vertical = smallSpacing,
			child = Row(
				width = Float.NEGATIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				horizontalAlign = center,
				verticalAlign = center,
				children = List(
					Text(
						width = Float.POSITIVE_INFINITY,
						weight = outlineThickness,
						horizontalAlign = center,
						verticalAlign = center,
						textHorizontalAlign = left,
						size = 14F,
						color = Color.white,
						getText = {
							getResString(R.string.estimatedDeliveryTime2) + ": " + getOrder().estimatedArrivalTimeStr
						},
						getSpans = {
							// Bold highlight right after the label prefix
							val length = (getResString(R.string.estimatedDeliveryTime2) + ": ").length
							List<Span>(
								NormalSpan(length, length + 5, null, Font.defaultBold)
							)
						}
					),
					Space(spacing),
					Material(
						cornersRadius = 10F,
						backgroundColor = Color.white,
						outlineThickness = outlineThickness,
						outlineColor = outlineBlue,
						child = Stack(
							width = 28F,
							height = 28F,
							horizontalAlign = center,
							verticalAlign = center,
							children = List(
								Image(
									width = Float.NEGATIVE_INFINITY,
									height = Float.NEGATIVE_INFINITY,
									image = getResImage(R.drawable.edit),
									tint = pribeTorBlue
								)
							)
						)
					)
				)
			)
		)
	)

}
