/*
 * A text view that displays the first name held in the controller's state, with its styling, input
 * and selectability passed in by the caller. The text is a getter, so it follows the controller
 * state on every read rather than a stored copy. Click handling reaches a TextView through a Ref
 * that the owner shares with this view.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import kotlin.jvm.internal.Ref

class PersonalInfoBlockNameTextInput(

    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,

    override val textHorizontalAlign: Float,
    override val size: Float,
    font: Font?,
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
    override val input: TextInput?,

    touchExtraRadius: Float,

    override val debugName: String?,
    override val debugColor: Color?,

    private val textView: Ref.ObjectRef<TextView?>,
    private val controller: EditHomeOutletViewController

) : TextView() {

    // Falls back to the default font when none is given
    override val font: Font = font ?: Font.default

    /**
     * One touchExtraRadius is applied to all four sides, widening the touch area evenly around the
     * view.
     */
    final override val touchExtraRadiusLeft: Float = touchExtraRadius
    final override val touchExtraRadiusRight: Float = touchExtraRadius
    final override val touchExtraRadiusTop: Float = touchExtraRadius
    final override val touchExtraRadiusBottom: Float = touchExtraRadius

    /**
     * Never cached here; any update to controller.state.firstName shows up the next time the text
     * is read.
     */
    final override val text: String get() = controller.state.firstName

    // ---------------------------------------------------------------------------- event listeners

    override fun onClick() {
        // Throws UninitializedPropertyAccessException while the Ref is still empty, so the owner
        // must set textView.element before any click can arrive.
        val view = textView.element
            ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
        view.hasFocus
    }

    override fun onFocus() {

    }

    override fun onFocusStateChanged() {

    }

}
