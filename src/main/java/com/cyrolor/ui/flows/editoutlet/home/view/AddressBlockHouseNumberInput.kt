/*
 * Edits the house number. Its text is read from stateController's state on each access, and its
 * edits go through the given TextInput. When the field takes focus, or is clicked while already
 * focused, it scrolls scrollController's scrollView to houseNumberView using the offset from
 * getScrollOffset. The textView holder must be filled before the first click, because onClick
 * reads it.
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

internal class AddressBlockHouseNumberInput(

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
    override val debugName: String?,
    override val debugColor: Color?,

    private val textView: Ref.ObjectRef<TextView?>,
    private val stateController: EditHomeOutletViewController,
    private val scrollController: EditHomeOutletViewController,

    ): TextView() {

    override val font get() = customFont ?: Font.default
    override val touchExtraRadiusLeft get() = touchExtraRadius
    override val touchExtraRadiusRight get() = touchExtraRadius
    override val touchExtraRadiusTop get() = touchExtraRadius
    override val touchExtraRadiusBottom get() = touchExtraRadius
    /**
     * The text comes from state, not the constructor, so it always matches the stored houseNumber.
     */
    override val text get() = stateController.state.houseNumber

    override fun onClick() {
        // A holder still empty at click time throws UninitializedPropertyAccessException.
        val view = textView.element
            ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
        // Only an already focused field scrolls here. An unfocused click is left to onFocus, so
        // the scroll is not requested twice.
        if (view.hasFocus) {
            scrollController.scrollView.scrollToDescendant(
                scrollController.houseNumberView,
                true,
                scrollController.getScrollOffset()
            )
        }
    }

    /**
     * Focus changes other than gaining focus are ignored.
     */
    override fun onFocusStateChanged() = Unit

    override fun onFocus(): Unit = scrollController.scrollView.scrollToDescendant(
        scrollController.houseNumberView,
        true,
        scrollController.getScrollOffset()
    )

}
