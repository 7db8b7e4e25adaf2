/*
 * Builds a header view tree: a white background stacked with a column holding the top decor space,
 * a toolbar row with a back button, and a padded title-and-body text block. Every view is created
 * through the controller cast to ViewScope, set up property by property, and assembled bottom-up,
 * so each child exists before the container that lists it. The controller supplies two inputs,
 * each read once at build time: goBack for the back click and isBad to pick the title string.
 */
package com.cyrolor.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.order.rate.RateOrderViewController
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.view.group.stack.StackView
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun RateOrderViewController.HeaderView () : StackView {

	// Every create call below comes from this scope. If the controller is not a ViewScope, the
	// cast throws ClassCastException before any view is built.
	val scope = this as ViewScope

	// Background
	val background = scope.createSolidView()
	background.widthDp = Float.POSITIVE_INFINITY
	background.heightDp = Float.POSITIVE_INFINITY
	background.weight = 1F
	background.horizontalAlign = center
	background.verticalAlign = center
	background.opacity = 1F
	background.color = Color.white

	// Left spacing of the toolbar row
	val leftSpace = scope.createSolidView()
	// Half of pribeTorPadding; the back icon adds its own half-padding, so the icon sits one full
	// pribeTorPadding from the row's left edge. For example, a padding of 16 gives 8 here plus 8
	// inside the button.
	leftSpace.widthDp = pribeTorPadding / 2F
	leftSpace.heightDp = Float.POSITIVE_INFINITY
	leftSpace.weight = 1F
	leftSpace.horizontalAlign = center
	leftSpace.verticalAlign = center
	leftSpace.opacity = 1F
	leftSpace.color = Color.transparent

	// Back button
	val goBackAction = goBack
	val backIconPadding = pribeTorPadding / 2F
	val backIcon = scope.createImageView()
	backIcon.widthDp = Float.NEGATIVE_INFINITY
	backIcon.heightDp = Float.NEGATIVE_INFINITY
	backIcon.horizontalAlign = center
	backIcon.verticalAlign = center
	backIcon.opacity = 1F
	backIcon.toUseAntialiasing = true
	backIcon.scaleMode = ScaleMode.Fit
	backIcon.image = getResImage(R.drawable.icon_back)
	backIcon.tintColorArgb = null

	val backIconPaddingView = scope.createPadding()
	// The padding copies POSITIVE_INFINITY from its child on each axis and otherwise uses
	// NEGATIVE_INFINITY. The icon uses NEGATIVE_INFINITY for both width and height, so the padding
	// gets NEGATIVE_INFINITY for both.
	backIconPaddingView.widthDp = if (backIcon.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	backIconPaddingView.heightDp = if (backIcon.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	backIconPaddingView.horizontalAlign = center
	backIconPaddingView.verticalAlign = center
	backIconPaddingView.leftPaddingDp = backIconPadding
	backIconPaddingView.rightPaddingDp = backIconPadding
	backIconPaddingView.topPaddingDp = backIconPadding
	backIconPaddingView.bottomPaddingDp = backIconPadding
	backIconPaddingView.child = backIcon

	val backClickable = scope.createClickableView()
	backClickable.widthDp = Float.POSITIVE_INFINITY
	backClickable.heightDp = Float.POSITIVE_INFINITY
	backClickable.weight = 1F
	backClickable.altClick = false
	backClickable.horizontalAlign = center
	backClickable.verticalAlign = center
	// The clickable is the only view in the button that has an onClickAction, so clicks on the
	// button run goBackAction.
	backClickable.toEnableClick = true
	backClickable.onClickAction = object : Action {
		override fun run() {
			goBackAction()
		}
	}

	val backButton = scope.createStackView()
	// The button's size follows the padded icon, not the clickable, so the touch area is the icon
	// plus pribeTorPadding / 2 on every side.
	backButton.widthDp = backIconPaddingView.widthDp
	backButton.heightDp = backIconPaddingView.heightDp
	backButton.horizontalAlign = center
	backButton.verticalAlign = center
	backButton.weight = 1F
	backButton.opacity = 1F
	backButton.children = List(backClickable, backIconPaddingView)
	backButton.z = 0
	backButton.dispatchTouchEvent = null

	// Filler to the right of the back button
	val rightSpace = scope.createSolidView()
	rightSpace.widthDp = Float.POSITIVE_INFINITY
	rightSpace.heightDp = Float.POSITIVE_INFINITY
	rightSpace.weight = 1F
	rightSpace.horizontalAlign = center
	rightSpace.verticalAlign = center
	rightSpace.opacity = 1F
	rightSpace.color = Color.transparent

	val toolbarChildren = List(leftSpace, backButton, rightSpace)
	val toolbar = scope.createRowView()
	toolbar.widthDp = Float.POSITIVE_INFINITY
	toolbar.heightDp = Float.NEGATIVE_INFINITY
	toolbar.weight = 1F
	toolbar.horizontalAlign = center
	toolbar.verticalAlign = center
	// If the list reports itself dynamic, the children are assigned on each run of updateAction.
	// Otherwise they are assigned once here, and the toolbar gets no updateAction.
	if (toolbarChildren is PossiblyDynamic && toolbarChildren.isDynamic) {
		toolbar.updateAction = object : Action {
			override fun run() {
				toolbar.children = toolbarChildren
			}
		}
	} else {
		toolbar.children = toolbarChildren
	}

	// Title
	val title = scope.createTextView()
	title.widthDp = Float.POSITIVE_INFINITY
	title.heightDp = Float.NEGATIVE_INFINITY
	title.weight = 1F
	title.horizontalAlign = center
	title.verticalAlign = center
	title.textHorizontalAlign = left
	// There is no line limit and no ellipsis, so a long title wraps onto as many lines as it needs
	// instead of being cut.
	title.maxLinesCount = Int.MAX_VALUE
	title.toEllipsize = false
	title.strikeThrough = false
	title.lineSpacingExtraDp = 0F
	title.toUnderscore = false
	title.sizeSp = 22F
	title.font = Font.defaultBold
	// isBad is read only here, so changing it later leaves the title as it is unless the header is
	// built again.
	title.value = if (isBad) getResString(R.string.rateTitleBad) else getResString(R.string.rateTitleGood)
	title.color = pribeTorBlack
	title.opacity = 1F
	title.spans = null

	// Vertical spacing
	val spacing = scope.createSolidView()
	spacing.widthDp = Float.POSITIVE_INFINITY
	// This is a gap of one full pribeTorPadding between the title and the body.
	spacing.heightDp = pribeTorPadding
	spacing.weight = 1F
	spacing.horizontalAlign = center
	spacing.verticalAlign = center
	spacing.opacity = 1F
	spacing.color = Color.transparent

	// Text
	val body = scope.createTextView()
	body.widthDp = Float.POSITIVE_INFINITY
	body.heightDp = Float.NEGATIVE_INFINITY
	body.weight = 1F
	body.horizontalAlign = center
	body.verticalAlign = center
	body.textHorizontalAlign = left
	body.maxLinesCount = Int.MAX_VALUE
	body.toEllipsize = false
	body.strikeThrough = false
	body.lineSpacingExtraDp = 0F
	body.toUnderscore = false
	body.sizeSp = 15F
	body.font = null
	body.value = getResString(R.string.rateBody)
	body.color = pribeTorGray
	body.opacity = 1F
	body.spans = null

	val textChildren = List(title, spacing, body)
	// onTextUpdate stays DoNothing, so in the static branch below the != check fails and no
	// updateAction is set. In the dynamic branch it is called after each children assignment.
	val onTextUpdate: () -> Unit = DoNothing
	val textColumn = scope.createColumnView()
	textColumn.widthDp = Float.POSITIVE_INFINITY
	textColumn.heightDp = Float.NEGATIVE_INFINITY
	textColumn.weight = 1F
	textColumn.horizontalAlign = center
	textColumn.verticalAlign = center
	textColumn.animateLayoutChanges = false
	if (textChildren is PossiblyDynamic && textChildren.isDynamic) {
		textColumn.updateAction = object : Action {
			override fun run() {
				textColumn.children = textChildren
				onTextUpdate()
			}
		}
	} else {
		textColumn.children = textChildren
		if (onTextUpdate != DoNothing) {
			textColumn.updateAction = object : Action {
				override fun run() {
					onTextUpdate()
				}
			}
		}
	}

	val textPadding = scope.createPadding()
	// The padding follows the same rule as the back icon padding. The column is POSITIVE_INFINITY
	// wide and NEGATIVE_INFINITY tall, so the padding takes those same two values.
	textPadding.widthDp = if (textColumn.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	textPadding.heightDp = if (textColumn.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	textPadding.horizontalAlign = center
	textPadding.verticalAlign = center
	// The inset is a full pribeTorPadding at the sides and half of it at the top and bottom. For
	// example, 16 gives 16 left and right and 8 above and below.
	textPadding.leftPaddingDp = pribeTorPadding
	textPadding.rightPaddingDp = pribeTorPadding
	textPadding.topPaddingDp = pribeTorPadding / 2F
	textPadding.bottomPaddingDp = pribeTorPadding / 2F
	textPadding.child = textColumn

	// TopDecorSpace is listed first, so the toolbar and the text come after it in the column.
	val contentChildren = List(scope.TopDecorSpace(), toolbar, textPadding)
	val onContentUpdate: () -> Unit = DoNothing
	val content = scope.createColumnView()
	content.widthDp = Float.POSITIVE_INFINITY
	content.heightDp = Float.NEGATIVE_INFINITY
	content.weight = 1F
	content.horizontalAlign = center
	content.verticalAlign = center
	content.animateLayoutChanges = false
	if (contentChildren is PossiblyDynamic && contentChildren.isDynamic) {
		content.updateAction = object : Action {
			override fun run() {
				content.children = contentChildren
				onContentUpdate()
			}
		}
	} else {
		content.children = contentChildren
		// onContentUpdate is DoNothing, so this check is false and content gets no updateAction
		// when its children are static.
		if (onContentUpdate != DoNothing) {
			content.updateAction = object : Action {
				override fun run() {
					onContentUpdate()
				}
			}
		}
	}

	val header = scope.createStackView()
	header.widthDp = Float.POSITIVE_INFINITY
	header.heightDp = Float.NEGATIVE_INFINITY
	header.horizontalAlign = center
	header.verticalAlign = center
	header.weight = 1F
	header.opacity = 1F
	// The background is a sibling of the content, not its parent, so the padding around the text
	// does not shrink the white fill.
	header.children = List(background, content)
	header.z = 0
	header.dispatchTouchEvent = null
	// Only the root stack is returned, and no other reference to the inner views is kept here.
	return header

}
