/*
 * Builds one selectable answer row for the rate-order screen: the answer's name with a checkbox
 * image beside it, wrapped in padding and stacked with a full-size clickable layer. A tap toggles
 * the answer's id in the controller's shared selectedAnswersIds set and calls updateView(). The
 * image's update action redraws the checkbox from that same set, so the set alone holds the
 * checked state.
 */
package com.cyrolor.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.model.orders.rate.RateOrderTemplateAnswer
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.order.rate.RateOrderViewController
import ic.android.storage.res.getResImage
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun RateOrderViewController.AnswerView(
	answer: RateOrderTemplateAnswer
) : View {

	// The text has weight 1 in the row, so it takes the space the checkbox leaves; it wraps onto
	// unlimited lines with no ellipsis and shows answer.name.
	val textView = createTextView()
	textView.widthDp = Float.POSITIVE_INFINITY
	textView.heightDp = Float.NEGATIVE_INFINITY
	textView.weight = 1f
	textView.horizontalAlign = center
	textView.verticalAlign = center
	textView.textHorizontalAlign = left
	textView.maxLinesCount = Int.MAX_VALUE
	textView.toEllipsize = false
	textView.strikeThrough = false
	textView.lineSpacingExtraDp = 0f
	textView.toUnderscore = false
	textView.sizeSp = 14f
	textView.font = null
	textView.value = answer.name
	textView.color = pribeTorBlack
	textView.opacity = 1f
	textView.spans = null

	val imageView = createImageView()
	imageView.widthDp = Float.NEGATIVE_INFINITY
	imageView.heightDp = Float.NEGATIVE_INFINITY
	imageView.horizontalAlign = center
	imageView.verticalAlign = center
	imageView.opacity = 1f
	imageView.scaleMode = ScaleMode.Fit
	imageView.tintColor = null
	imageView.toUseAntialiasing = true
	// The checkbox image is not set once. Each run of this action reads selectedAnswersIds, so the
	// image is correct only if an update pass follows every change to the set.
	imageView.updateAction = object : Action {
		override fun run() {
			imageView.image = (
				if (selectedAnswersIds.contains(answer.id)) getResImage(R.drawable.checkbox_checked)
				else getResImage(R.drawable.checkbox_unchecked)
			)
		}
	}

	val rowChildren = List(textView, imageView)

	val rowView = createRowView()
	rowView.widthDp = Float.POSITIVE_INFINITY
	rowView.heightDp = Float.NEGATIVE_INFINITY
	rowView.weight = 1f
	rowView.horizontalAlign = center
	rowView.verticalAlign = center
	// Dynamic child lists are re-applied on every view update
	if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
		rowView.updateAction = object : Action {
			override fun run() {
				rowView.children = rowChildren
			}
		}
	} else {
		rowView.children = rowChildren
	}

	val paddingView = createPadding()
	// The padding copies the row's size values: a dimension becomes positive infinity only when
	// the row's does. With the row at width positive infinity and height negative infinity, the
	// padding gets that same pair.
	paddingView.widthDp = if (rowView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	paddingView.heightDp = if (rowView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	paddingView.horizontalAlign = center
	paddingView.verticalAlign = center
	// All four sides get the same value, pribeTorPadding.
	val paddingDp = 0f + 0f + pribeTorPadding
	paddingView.leftPaddingDp = paddingDp
	paddingView.rightPaddingDp = paddingDp
	paddingView.topPaddingDp = paddingDp
	paddingView.bottomPaddingDp = paddingDp
	paddingView.child = rowView

	// The stack reuses the padding's size values, which came from the row, so the row, the padding
	// and the stack share one size setting.
	val stackWidthDp = paddingView.widthDp
	val stackHeightDp = paddingView.heightDp

	val clickableView = createClickableView()
	clickableView.widthDp = Float.POSITIVE_INFINITY
	clickableView.heightDp = Float.POSITIVE_INFINITY
	clickableView.weight = 1f
	clickableView.altClick = false
	clickableView.horizontalAlign = center
	clickableView.verticalAlign = center
	clickableView.toEnableClick = true
	clickableView.onClickAction = object : Action {
		override fun run() {
			// Taps are ignored while submitTask is non-null. Otherwise the id is removed if
			// present or added if absent, and updateView() then lets the checkbox action redraw.
			if (submitTask == null) {
				if (selectedAnswersIds.contains(answer.id)) {
					selectedAnswersIds.remove(answer.id)
					updateView()
				} else {
					selectedAnswersIds.add(answer.id)
					updateView()
				}
			}
		}
	}

	val stackView = createStackView()
	stackView.widthDp = stackWidthDp
	stackView.heightDp = stackHeightDp
	stackView.horizontalAlign = center
	stackView.verticalAlign = center
	stackView.weight = 1f
	stackView.opacity = 1f
	stackView.children = List(clickableView, paddingView)
	stackView.z = 0
	stackView.dispatchTouchEvent = null
	return stackView

}
