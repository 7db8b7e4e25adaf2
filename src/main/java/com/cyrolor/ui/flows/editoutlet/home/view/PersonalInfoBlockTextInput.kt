/*
 * An editable last-name field whose shown text is read from the controller's state on every
 * access, while typing goes through the supplied TextInput. Styling and layout come from the
 * constructor. One radius widens the touch area on all four sides, and both focus callbacks do
 * nothing. A click reads a shared reference to a text view, which must hold a view by then.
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

internal class PersonalInfoBlockTextInput(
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
    private val textView: Ref.ObjectRef<TextView?>,
    private val controller: EditHomeOutletViewController
) : TextView() {

    /**
     * A null custom font falls back to the library default.
     */
    override val font: Font get() = customFont ?: Font.default

    /**
     * Not stored here, so the shown text always matches controller.state.lastName.
     */
    override val text: String get() = controller.state.lastName

    override val touchExtraRadiusLeft: Float get() = touchExtraRadius
    override val touchExtraRadiusRight: Float get() = touchExtraRadius
    override val touchExtraRadiusTop: Float get() = touchExtraRadius
    override val touchExtraRadiusBottom: Float get() = touchExtraRadius

    override fun onFocus() {}
    protected override fun onFocusStateChanged() {}

    override fun onClick() {
        // This class never sets the reference, so if it is still empty when a click arrives, the
        // click fails with UninitializedPropertyAccessException.
        val view = textView.element
            ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
        view.hasFocus
    }

}
