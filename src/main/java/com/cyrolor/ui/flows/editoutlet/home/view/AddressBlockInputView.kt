/*
 * A text field bound to the apartment number: its text getter reads
 * controller.state.apartmentNumber on every access, and focus or clicks scroll the screen so
 * scrollController.apartmentView is in view. Gaining focus always scrolls, while a click scrolls
 * only when the view held in the textView reference already has focus, which covers taps on a
 * field that is focused already. The textView reference has to be filled before the first click.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.impl.getScrollOffset
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import kotlin.jvm.internal.Ref

@Suppress("SpellCheckingInspection")
internal class AddressBlockInputView (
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
    override val isSelectable: Boolean,
    override val input: TextInput,
    private val touchExtraRadius: Float,
    override val debugName: String,
    override val debugColor: Color?,
    private val textView: Ref.ObjectRef<TextView>,
    private val controller: EditHomeOutletViewController,
    private val scrollController: EditHomeOutletViewController
) : TextView() {

    override val font: Font get() = customFont ?: Font.default
    /**
     * A single touchExtraRadius widens the hit area equally on all four sides.
     */
    override val touchExtraRadiusLeft get() = touchExtraRadius
    override val touchExtraRadiusRight get() = touchExtraRadius
    override val touchExtraRadiusTop get() = touchExtraRadius
    override val touchExtraRadiusBottom get() = touchExtraRadius

    override val text get() = controller.state.apartmentNumber


    override fun onClick() {
        // An empty reference is reported as an UninitializedPropertyAccessException, the same
        // error an unset lateinit property would raise.
        val view = textView.element
            ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
        // Only scroll to the field when it is already focused
        if (view.hasFocus) {
            // Targets apartmentView with the offset from getScrollOffset, the same call onFocus
            // makes.
            scrollController.scrollView.scrollToDescendant(
                scrollController.apartmentView,
                true,
                scrollController.getScrollOffset()
            )
        }
    }

    override fun onFocus() {
        scrollController.scrollView.scrollToDescendant(
            scrollController.apartmentView,
            true,
            scrollController.getScrollOffset()
        )
    }

    /**
     * Focus changes need no handling beyond what onFocus already does.
     */
    override fun onFocusStateChanged() {
    }

}
