/*
 * An editable text field for the floor of an apartment. Its text is read through getHouseDetails()
 * on every access. Gaining focus always scrolls the controller's scroll view, with animation, so
 * that floorView is in sight, offset by getScrollOffset(). A click scrolls only when the text view
 * held in the shared textView reference already has focus, so clicking a field that is already
 * focused brings it back into view. The touch area grows by the same touchExtraRadius on all four
 * sides.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State
import com.cyrolor.ui.flows.editoutlet.home.impl.getScrollOffset
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView

internal class ApartmentBlockInlinedPribeTorTextInputWithErrorDefault4(
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val fontOrNull: ic.gui.font.Font?,
	override val color: Color,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val toSpellCheck: Boolean,
	override val spans: ic.struct.list.List<ic.gui.view.simple.text.span.Span>,
	override val isSelectable: Boolean,
	override val input: ic.gui.view.simple.text.TextInput,
	private val touchExtraRadius: Float,
	override val debugName: String,
	override val debugColor: Color?,
	private val textView: kotlin.jvm.internal.Ref .ObjectRef<ic.gui.view.simple.text.TextView?>,
	private val getHouseDetails: () -> State.HouseDetails,
	private val controller: EditHomeOutletViewController
) : TextView() {

	override val font: Font get() = this.fontOrNull ?: ic.gui.font.Font.default

	/**
	 * The single touchExtraRadius value backs all four side getters, so the touch area grows
	 * evenly.
	 */
	override val touchExtraRadiusLeft: Float get() = this.touchExtraRadius

	override val touchExtraRadiusRight: Float get() = this.touchExtraRadius

	override val touchExtraRadiusTop: Float get() = this.touchExtraRadius

	override val touchExtraRadiusBottom: Float get() = this.touchExtraRadius

	/**
	 * The cast assumes the house details are an Apartment, and any other HouseDetails variant
	 * throws ClassCastException when text is read.
	 */
	override val text get() = (this.getHouseDetails() as State.HouseDetails.Apartment).floor

	// The text view reference is filled in later, like a lateinit property
	override fun onClick() {
		(this.textView.element ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized"))
			.takeIf { it.hasFocus }?.also {
				// This is the same animated scroll to floorView that onFocus performs, offset by
				// the controller's getScrollOffset().
				this.controller.scrollView.scrollToDescendant(
					view = this.controller.floorView,
					toAnimate = true,
					withOffset = this.controller.getScrollOffset()
				)
			}
	}

	override fun onFocus() {
		this.controller.scrollView.scrollToDescendant(
			view = this.controller.floorView,
			toAnimate = true,
			withOffset = this.controller.getScrollOffset()
		)
	}

	/**
	 * Focus state changes are ignored here, and the scrolling on focus happens only in onFocus.
	 */
	override fun onFocusStateChanged() = Unit

}
