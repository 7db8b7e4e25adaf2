/*
 * Editable text view for the apartment entrance. Its text is read from the houseDetails supplier
 * on every access, and edits go through the supplied TextInput. Gaining focus, or tapping while
 * already focused, scrolls the controller's scroll view to controller.entranceView, animated and
 * offset by controller.getScrollOffset(). The textViewRef must hold the created text view before
 * any click arrives, because onClick reads the focus state from it.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State
import com.cyrolor.ui.flows.editoutlet.home.impl.getScrollOffset
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import kotlin.jvm.internal.Ref

internal class ApartmentEntranceTextView(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val customFont: Font?,
    override val color: Color,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val toSpellCheck: Boolean,
    override val spans: List<Span>,
    private val selectable: Boolean,
    override val input: TextInput,
    private val touchExtraRadius: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    private val textViewRef: Ref.ObjectRef<TextView?>,
    private val houseDetails: () -> State.HouseDetails,
    private val controller: EditHomeOutletViewController,
) : TextView() {

    override val font: Font get() = customFont ?: Font.default
    override val isSelectable: Boolean get() = selectable
    /**
     * A single touchExtraRadius widens the touch area by the same amount on all four sides.
     */
    override val touchExtraRadiusLeft: Float get() = touchExtraRadius
    override val touchExtraRadiusRight: Float get() = touchExtraRadius
    override val touchExtraRadiusTop: Float get() = touchExtraRadius
    override val touchExtraRadiusBottom: Float get() = touchExtraRadius

    /**
     * Precondition: houseDetails() must return the Apartment variant. Any other HouseDetails
     * subtype makes this cast throw ClassCastException.
     */
    override val text: String get() = (houseDetails() as State.HouseDetails.Apartment).entrance

    /**
     * Scrolls only when the view already has focus. A tap on an unfocused field scrolls only
     * through onFocus.
     */
    override fun onClick() {

        // Throws UninitializedPropertyAccessException if textViewRef has not been filled before
        // the click.
        if ((textViewRef.element ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")).hasFocus) {
            controller.scrollView.scrollToDescendant(
                view = controller.entranceView,
                toAnimate = true,
                withOffset = controller.getScrollOffset()
            )

        }
    }

    override fun onFocusStateChanged() {}

    /**
     * Targets controller.entranceView rather than this view, with animation and the controller's
     * scroll offset.
     */
    override fun onFocus() {
        controller.scrollView.scrollToDescendant(
            view = controller.entranceView,
            toAnimate = true,
            withOffset = controller.getScrollOffset()
        )
    }

}
