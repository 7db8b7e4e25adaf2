/*
 * Builds a hint block for a selector controller: the controller's hint text, in light gray, set
 * inside a 20-unit padding, stacked above a Space in a column. The text, color, font and spans are
 * read once when this function runs, and the view getters return those captured values. Later
 * changes to the controller's hint therefore need a new call to this function to show.
 */
package pribetor.common.ui.selector.view

import com.cyrolor.R
import ic.android.storage.res.getResColor
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List
import pribetor.common.ui.selector.SelectorViewController

fun <Item: Any> SelectorViewController<Item>.HintLayout() : ColumnView {

	// The !! throws if the controller has no hint text, so call this only when a hint is set.
	val hintText = hintText!!

	// The resource color is resolved here once, not on every read of the text view's color.
	val textColor = getResColor(R.color.pribeTorLightGray)

	// Left null, so the font getter always falls back to Font.Default; setting a font here would
	// replace it.
	val textFont : Font? = null

	// The span list is empty, so no styled ranges are applied to the hint.
	val textSpans : List<Span> = List()

	val textView = object : TextView() {

		override val layoutWidth : Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight : Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight : Float get() = 1f
		override val layoutHorizontalAlign : Float get() = center
		override val layoutVerticalAlign : Float get() = center
		override val opacity : Float get() = 1f
		override val translationY : Float get() = 0f

		override val textHorizontalAlign : Float get() = left
		override val size : Float get() = 15f
		override val font : Font get() = textFont ?: Font.Default
		override val color : Color get() = textColor

		override val text : String get() = hintText
		// Int.MAX_VALUE for both length and line count, with ellipsizing off, means these settings
		// put no cap on how much of the hint is shown.
		override val maxLength : Int get() = Int.MAX_VALUE
		override val maxLinesCount : Int get() = Int.MAX_VALUE
		override val lineSpacingExtra : Float get() = 0f
		override val toEllipsize : Boolean get() = false
		override val toUnderscore : Boolean get() = false
		override val toStrikeThrough : Boolean get() = false
		override val spans : List<Span> get() = textSpans
		override val isSelectable : Boolean get() = false

		override val debugName : String? get() = null
		override val debugColor : Color? get() = null

		override val input : Nothing? get() = null

	}

	val paddingView = object : PaddingView() {

		override val translationY : Float get() = 0f

		// All paddings are 20 on each side
		override val leftPadding : Float get() = 0f + 0f + 20f
		override val rightPadding : Float get() = 0f + 0f + 20f
		override val topPadding : Float get() = 0f + 0f + 20f
		override val bottomPadding : Float get() = 0f + 0f + 20f

		override val subview : View get() = textView

		override val layoutWeight : Float get() = 1f

		override val debugName : String? get() = null
		override val debugColor : Color? get() = null
		override val touchDebugName : String? get() = null
		override val isManualDrawEnabled : Boolean get() = false

	}

	// The padded hint comes first and the Space second, so the hint sits above the Space in the
	// column.
	val children : List<View> = List(paddingView, Space())

	return object : ColumnView() {

		override val layoutWidth : Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight : Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight : Float get() = 1f
		override val layoutHorizontalAlign : Float get() = center
		override val layoutVerticalAlign : Float get() = center
		override val opacity : Float get() = 1f

		override val subviews : List<View> get() = children

		override val toAnimateLayoutChanges : Boolean get() = false

		override val debugName : String? get() = null
		override val debugColor : Color? get() = null
		override val touchDebugName : String? get() = null

		override val toExcludeFromBlur : Boolean get() = false
		override val isImmutable : Boolean get() = false
		override val deferredFill : DeferredFill? get() = null
		override val isManualDrawEnabled : Boolean get() = false

		// These container hooks are empty, so opening, closing or updating the column runs no
		// extra work.
		override fun afterUpdateContainer() {}
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}

	}

}
