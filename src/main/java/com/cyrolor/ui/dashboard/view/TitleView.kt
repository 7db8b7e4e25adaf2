/*
 * Builds the dashboard header: a white background view placed with a column in a root stack, and
 * the column holds a top decor spacer above a 48 dp row. The row lays out, in order, a 20 dp gap,
 * the avatar button, a 16 dp gap, the title text, the phone button and an 8 dp gap. Each button is
 * a stack sized to its visible content, with a full-size clickable view that calls goToProfile or
 * openSupportPopup on the receiving controller. A children list is assigned once, unless it
 * reports itself dynamic, in which case assignment moves into the container's updateAction.
 */
package com.cyrolor.ui.dashboard.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.dashboard.DashboardViewController
import ic.android.storage.res.getResImage
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.view.View
import ic.gui.view.group.stack.StackView
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

internal fun DashboardViewController.TitleView(): StackView {

	val topAlign = top

	// Listed before the column in rootChildren.
	val background = createSolidView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.POSITIVE_INFINITY
		weight = 1F
		horizontalAlign = center
		verticalAlign = center
		opacity = 1F
		color = Color.White
	}

	val topDecorSpace = TopDecorSpace()

	// Shared by the row height and both sides of the phone icon, so the phone button is a 48 by 48
	// square that fills the row height.
	val rowHeightDp = 48F

	val leftSpace = createSolidView().apply {
		widthDp = 20F
		heightDp = Float.POSITIVE_INFINITY
		weight = 1F
		horizontalAlign = center
		verticalAlign = center
		opacity = 1F
		color = Color.Transparent
	}

	val avatar: View = AvatarView()
	// The avatar's own size is read back so avatarButton can match it exactly.
	val avatarWidthDp = avatar.widthDp
	val avatarHeightDp = avatar.heightDp

	val avatarClickable = createClickableView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.POSITIVE_INFINITY
		weight = 1F
		altClick = false
		horizontalAlign = center
		verticalAlign = center
		toEnableClick = true
		// The qualified this reaches the DashboardViewController receiver, not the anonymous
		// Action.
		onClickAction = object : Action {
			override fun run() {
				this@TitleView.goToProfile()
			}
		}
	}

	val avatarButton = createStackView().apply {
		widthDp = avatarWidthDp
		heightDp = avatarHeightDp
		horizontalAlign = center
		verticalAlign = center
		weight = 1F
		opacity = 1F
		// The clickable is listed before the avatar. It fills the stack, so the whole avatar area
		// is tappable.
		children = List<View>(avatarClickable, avatar)
		z = 0
		dispatchTouchEvent = null
	}

	val middleSpace = createSolidView().apply {
		widthDp = 16F
		heightDp = Float.POSITIVE_INFINITY
		weight = 1F
		horizontalAlign = center
		verticalAlign = center
		opacity = 1F
		color = Color.Transparent
	}

	val title = createTextView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.NEGATIVE_INFINITY
		weight = 1F
		horizontalAlign = center
		verticalAlign = center
		textHorizontalAlign = left
		// Unlimited lines and no ellipsis, with no cap on the text's length.
		maxLinesCount = Int.MAX_VALUE
		toEllipsize = false
		strikeThrough = false
		lineSpacingExtraDp = 0F
		toUnderscore = false
		sizeSp = 30F
		font = Font.DefaultBold
		value = "My Water Shop"
		color = pribeTorBlack
		opacity = 1F
		spans = null
	}

	val phoneImage = getResImage(R.drawable.icon_phone)

	val phoneIcon: View = createImageView().apply {
		widthDp = rowHeightDp
		heightDp = rowHeightDp
		horizontalAlign = center
		verticalAlign = center
		opacity = 1F
		toUseAntialiasing = true
		scaleMode = ScaleMode.Center
		image = phoneImage
		tintColorArgb = null
	}
	// Taken from the icon, so these equal rowHeightDp.
	val phoneWidthDp = phoneIcon.widthDp
	val phoneHeightDp = phoneIcon.heightDp

	val phoneClickable = createClickableView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.POSITIVE_INFINITY
		weight = 1F
		altClick = false
		horizontalAlign = center
		verticalAlign = center
		toEnableClick = true
		onClickAction = object : Action {
			override fun run() {
				this@TitleView.openSupportPopup()
			}
		}
	}

	val phoneButton = createStackView().apply {
		widthDp = phoneWidthDp
		heightDp = phoneHeightDp
		horizontalAlign = center
		verticalAlign = center
		weight = 1F
		opacity = 1F
		children = List<View>(phoneClickable, phoneIcon)
		z = 0
		dispatchTouchEvent = null
	}

	val rightSpace = createSolidView().apply {
		widthDp = 8F
		heightDp = Float.POSITIVE_INFINITY
		weight = 1F
		horizontalAlign = center
		verticalAlign = center
		opacity = 1F
		color = Color.Transparent
	}

	val rowChildren = List<View>(leftSpace, avatarButton, middleSpace, title, phoneButton, rightSpace)

	val row = createRowView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = rowHeightDp
		weight = 1F
		horizontalAlign = center
		verticalAlign = center
	}
	// Dynamic children lists are reassigned on every update
	if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
		row.updateAction = object : Action {
			override fun run() {
				row.children = rowChildren
			}
		}
	} else {
		// A static list needs no updateAction, so the row's children are set once here.
		row.children = rowChildren
	}

	val columnChildren = List<View>(topDecorSpace, row)

	// Stays DoNothing, so the reference check below never installs an extra updateAction for a
	// static column.
	val onUpdate: () -> Unit = DoNothing

	val column = createColumnView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.NEGATIVE_INFINITY
		weight = 1F
		horizontalAlign = center
		verticalAlign = center
		animateLayoutChanges = false
	}
	if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
		// Dynamic lists are reassigned on each update, and onUpdate runs after each reassignment.
		column.updateAction = object : Action {
			override fun run() {
				column.children = columnChildren
				onUpdate()
			}
		}
	} else {
		column.children = columnChildren
		// This compares references, so only a hook other than DoNothing gets its own updateAction.
		if (onUpdate != DoNothing) {
			column.updateAction = object : Action {
				override fun run() {
					onUpdate()
				}
			}
		}
	}

	val rootChildren = List<View>(background, column)

	return createStackView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.NEGATIVE_INFINITY
		horizontalAlign = center
		// The root stack is top-aligned, unlike its children, which are all centered.
		verticalAlign = topAlign
		weight = 1F
		opacity = 1F
		children = rootChildren
		z = 0
		dispatchTouchEvent = null
	}

}
