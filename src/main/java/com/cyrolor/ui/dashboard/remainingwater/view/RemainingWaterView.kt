/*
 * Builds a dashboard card that shows how much water remains: an icon, a two-line label, and a
 * progress bar with an approximate day count on top of it. The view tree is built once from
 * ViewScope factory calls, innermost views first, and the outer switch view is returned. Views
 * whose look depends on the controller's state register update actions. These read state, use blue
 * or black when more than three days remain and pink otherwise, and split the bar by
 * remainingFraction. The switch shows the card only while state is non-null and otherwise shows an
 * empty transparent placeholder.
 */
package com.cyrolor.ui.dashboard.remainingwater.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import com.cyrolor.ui.common.colors.pribeTorPink
import com.cyrolor.ui.common.colors.pribeTorPinkLight
import com.cyrolor.ui.common.colors.pribeTorSlightlyLighterGray
import com.cyrolor.ui.dashboard.remainingwater.RemainingWaterViewController
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.image.ScaleMode
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.util.text.natural.Plurality

// Size that fills the container
private const val ByContainer = Float.POSITIVE_INFINITY

// Size that wraps the content
private const val ByContent = Float.NEGATIVE_INFINITY

/**
 * The threshold is strict: 4 days counts as enough, exactly 3 does not. It throws
 * NullPointerException if state is null, so call it only from code that runs while state is set.
 */
private fun RemainingWaterViewController.isEnough(): Boolean {
	return state!!.remainingDays > 3
}

// A wrapper fills its container only if its child does, otherwise it wraps the child
private fun sizeAround(childSizeDp: Float): Float {
	// Any other size becomes wrap-content, whether fixed (such as 8f) or ByContent; only
	// ByContainer passes through.
	return if (childSizeDp == ByContainer) ByContainer else ByContent
}

private fun View.onUpdate(block: () -> Unit) {
	// This assigns updateAction rather than adding to it, so a second onUpdate or dynamic
	// bindChildren on the same view replaces the earlier block.
	updateAction = object : Action {
		override fun run() {
			block()
		}
	}
}

// Dynamic children are re-applied on every update, static ones only once
private fun View.bindChildren(children: List<View>, setChildren: (List<View>) -> Unit) {
	// Static children are set immediately. Dynamic ones are set only when the update action runs,
	// so the view has no children until then.
	if (children is PossiblyDynamic && children.isDynamic) {
		onUpdate { setChildren(children) }
	} else {
		setChildren(children)
	}
}

/**
 * Colours, bar weights and the day text are set only inside update actions. Until those actions
 * run, these views keep their creation-time properties, for example no tint and no bar weight.
 */
fun RemainingWaterViewController.RemainingWaterView(): View {

	val scope: ViewScope = this
	val controller = this

	// A 10dp transparent strip that sits above the card in mainColumn.
	val topSpace = scope.createSolidView().apply {
		widthDp = ByContainer
		heightDp = 10f
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		opacity = 1f
		color = Color.Transparent
	}

	val background = scope.createSolidView().apply {
		widthDp = ByContainer
		heightDp = ByContainer
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		opacity = 1f
		color = pribeTorLighterGray
	}

	val icon = scope.createImageView()
	icon.apply {
		widthDp = ByContent
		heightDp = ByContent
		horizontalAlign = center
		verticalAlign = center
		opacity = 1f
		scaleMode = ScaleMode.Fit
		image = getResImage(R.drawable.largeicon_water)
		onUpdate {
			// The icon is tinted blue when more than three days remain and pink otherwise.
			icon.tintColorArgb = if (controller.isEnough()) pribeTorBlue.argb else pribeTorPink.argb
		}
	}

	val iconSpace = scope.createSolidView().apply {
		widthDp = 8f
		heightDp = ByContainer
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		opacity = 1f
		color = Color.Transparent
	}

	val remainingText = scope.createTextView()
	remainingText.apply {
		widthDp = ByContent
		weight = 1f
		horizontalAlign = left
		verticalAlign = center
		textHorizontalAlign = left
		maxLinesCount = Int.MAX_VALUE
		toEllipsize = false
		sizeSp = 13f
		font = Font.defaultBold
		// The label text is fixed at creation; only its colour follows the state.
		value = getResString(R.string.remaining2)
		opacity = 1f
		onUpdate {
			remainingText.colorArgb = if (controller.isEnough()) pribeTorBlack.argb else pribeTorPink.argb
		}
	}

	val waterText = scope.createTextView()
	waterText.apply {
		widthDp = ByContent
		weight = 1f
		horizontalAlign = left
		verticalAlign = center
		textHorizontalAlign = left
		maxLinesCount = Int.MAX_VALUE
		toEllipsize = false
		sizeSp = 12f
		font = null
		value = getResString(R.string.water2)
		opacity = 0.5f
		onUpdate {
			waterText.colorArgb = if (controller.isEnough()) pribeTorBlack.argb else pribeTorPink.argb
		}
	}

	val labelColumn = scope.createColumnView()
	labelColumn.apply {
		widthDp = ByContent
		heightDp = ByContent
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		animateLayoutChanges = false
		// The two labels are stacked: a bold "remaining" line over a half-transparent "water"
		// line.
		bindChildren(List<View>(remainingText, waterText)) { labelColumn.setChildren(it) }
	}

	val labelSpace = scope.createSolidView().apply {
		widthDp = 24f
		heightDp = ByContainer
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		opacity = 1f
		color = Color.Transparent
	}

	val filledPart = scope.createSolidView()
	filledPart.apply {
		widthDp = ByContainer
		heightDp = ByContainer
		horizontalAlign = center
		verticalAlign = center
		onUpdate {
			filledPart.color = if (controller.isEnough()) pribeTorBlue else pribeTorPink
			// The filled and empty parts share the row by weight. For example, a remainingFraction
			// of 0.3 gives weights 0.3 and 0.7, so the coloured part takes 30% of the width.
			filledPart.weight = controller.state!!.remainingFraction
		}
	}

	val emptyPart = scope.createSolidView()
	emptyPart.apply {
		widthDp = ByContainer
		heightDp = ByContainer
		horizontalAlign = center
		verticalAlign = center
		onUpdate {
			emptyPart.color = if (controller.isEnough()) pribeTorSlightlyLighterGray else pribeTorPinkLight
			emptyPart.weight = 1 - controller.state!!.remainingFraction
		}
	}

	val progressRow = scope.createRowView()
	progressRow.apply {
		widthDp = ByContainer
		heightDp = ByContainer
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		bindChildren(List<View>(filledPart, emptyPart)) { progressRow.setChildren(it) }
	}

	val daysText = scope.createTextView()
	daysText.apply {
		widthDp = ByContainer
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		opacity = 1f
		toEllipsize = false
		textHorizontalAlign = left
		sizeSp = 18f
		lineSpacingExtraDp = 0f
		font = Font.defaultBold
		strikeThrough = false
		colorArgb = Color.White.argb
		maxLinesCount = Int.MAX_VALUE
		onUpdate {
			val remainingDays = controller.state!!.remainingDays
			// The when covers all three Plurality cases, so each count maps to one of three plural
			// string resources.
			var daysWord = when (Plurality.of(remainingDays)) {
				Plurality.One -> getResString(R.string.daysOne)
				Plurality.Few -> getResString(R.string.daysFew)
				Plurality.Many -> getResString(R.string.daysMany)
			}
			// The guard skips capitalisation for an empty word, because indexing [0] on it would
			// throw.
			if (daysWord.isNotEmpty()) {
				daysWord = daysWord[0].uppercaseChar() + daysWord.substring(1)
			}
			// For example, remainingDays = 5 with a word resource "days" gives "~ 5 Days".
			daysText.value = "~ $remainingDays $daysWord"
			// Spans are cleared on every update, so the new text is shown without span formatting.
			daysText.spans = null
		}
	}

	val daysPadding = scope.createPadding().apply {
		// daysText fills its width, so this padding fills its width too.
		widthDp = sizeAround(daysText.widthDp)
		heightDp = sizeAround(daysText.heightDp)
		horizontalAlign = center
		verticalAlign = center
		leftPaddingDp = 8f
		rightPaddingDp = 8f
		topPaddingDp = 8f
		bottomPaddingDp = 8f
		setChild(daysText)
	}

	val progressStack = scope.createStackView().apply {
		widthDp = ByContainer
		heightDp = ByContent
		horizontalAlign = center
		verticalAlign = center
		weight = 1f
		opacity = 1f
		// daysPadding is listed after progressRow, so the day count is layered over the two-colour
		// bar.
		setChildren(List<View>(progressRow, daysPadding))
		z = 0
		dispatchTouchEvent = null
	}

	val progressMaterial = scope.createMaterialView().apply {
		widthDp = sizeAround(progressStack.widthDp)
		heightDp = sizeAround(progressStack.heightDp)
		weight = 1f
		opacity = 1f
		horizontalAlign = center
		verticalAlign = center
		setMaterialParameters(0f, 16f, 16f, 16f, 16f, 0f, Color.Transparent.argb, 0f)
		setChild(progressStack)
		rotationDeg = 0f
	}

	val contentRow = scope.createRowView()
	contentRow.apply {
		widthDp = ByContainer
		heightDp = ByContent
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		bindChildren(
			List<View>(icon, iconSpace, labelColumn, labelSpace, progressMaterial)
		) { contentRow.setChildren(it) }
	}

	val contentPadding = scope.createPadding().apply {
		// contentRow fills its width and wraps its height, so this padding does the same.
		widthDp = sizeAround(contentRow.widthDp)
		heightDp = sizeAround(contentRow.heightDp)
		horizontalAlign = center
		verticalAlign = center
		leftPaddingDp = 12f
		// The padding is asymmetric: 12dp on the left and 20dp on the other three sides.
		rightPaddingDp = 20f
		topPaddingDp = 20f
		bottomPaddingDp = 20f
		setChild(contentRow)
	}

	val cardStack = scope.createStackView().apply {
		widthDp = ByContainer
		heightDp = ByContent
		horizontalAlign = center
		verticalAlign = center
		weight = 1f
		opacity = 1f
		// The gray background fills the stack behind the padded content, so it matches the
		// content's height.
		setChildren(List<View>(background, contentPadding))
		z = 0
		dispatchTouchEvent = null
	}

	val cardMaterial = scope.createMaterialView().apply {
		widthDp = sizeAround(cardStack.widthDp)
		heightDp = sizeAround(cardStack.heightDp)
		weight = 1f
		opacity = 1f
		horizontalAlign = center
		verticalAlign = center
		setMaterialParameters(0f, 24f, 24f, 24f, 24f, 0f, Color.Transparent.argb, 0f)
		setChild(cardStack)
		rotationDeg = 0f
	}

	val mainColumn = scope.createColumnView()
	mainColumn.apply {
		widthDp = ByContainer
		heightDp = ByContent
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		animateLayoutChanges = false
		bindChildren(List<View>(topSpace, cardMaterial)) { mainColumn.setChildren(it) }
	}

	// Shown while there is no state yet, created on first use
	var noView: View? = null

	val switch = scope.createSwitchView()
	switch.apply {
		// The switch copies mainColumn's sizes at construction: it fills its width and wraps its
		// height.
		widthDp = mainColumn.widthDp
		heightDp = mainColumn.heightDp
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		transitionCalculator = NoTransitionCalculator
		onUpdate {
			val child: View
			// Every state!! read is in a view under mainColumn, so that branch is chosen only when
			// state is non-null.
			if (controller.state != null) {
				child = mainColumn
			} else {
				child = noView ?: scope.createSolidView().apply {
					widthDp = 0f
					heightDp = 0f
					weight = 1f
					horizontalAlign = center
					verticalAlign = center
					opacity = 1f
					color = Color.Transparent
				}.also { noView = it }
			}
			// setChild runs on every update, even when the chosen child is the same as before.
			switch.setChild(child)
		}
	}

	return switch

}
