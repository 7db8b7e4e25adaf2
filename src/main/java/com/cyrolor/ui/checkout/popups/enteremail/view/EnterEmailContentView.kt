/*
 * Builds a padded column holding a spacer, a centred bold title, an e-mail input, a second spacer
 * and a confirm button. The e-mail value is kept by the caller. The input reads it through
 * getEmail and writes it through setEmail, then calls updateView. The button's state is derived
 * from the same getter, so each edit can switch the button between Inactive and Active. Apart from
 * the stored value, all text, sizes and spacing are fixed when the view is built.
 */
package com.cyrolor.ui.checkout.popups.enteremail.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.common.view.PribeTorTextInputWithErrorString

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

// Popup content that asks for the e-mail address the receipt is sent to.
fun EnterEmailContentView(
    getEmail: () -> String,
    setEmail: (email: String) -> Unit,
    updateView: () -> Unit,
    onClickSubmit: () -> Unit
): PaddingView {
    // The title's font, text and colour are resolved once here, so the resource string is looked
    // up only at construction. The title's getters below return these captured values on every
    // read.
    val titleFont = Font.defaultBold
    val titleText = getResString(R.string.receiptWillBeSentToFollowingEmail)
    val titleColor = pribeTorBlack
    // An empty span list means no part of the title gets separate styling.
    val titleSpans: List<Span> = List()
    // The list is built once, and its order is the top-to-bottom order in the column. In the input
    // callback, setEmail runs before updateView so that the button's state lambda sees the new
    // text. For example, typing "a" into an empty field stores "a", and isBlank() is false, so the
    // state is Active. Text of only spaces still counts as blank, so the state stays Inactive.
    val children: List<View> = List(
        Space(height = 20f),
        object : TextView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1f
            override val translationY: Float get() = 0f
            override val textHorizontalAlign: Float get() = center
            override val size: Float get() = 18f
            override val font: Font get() = titleFont
            override val color: Color get() = titleColor
            override val text: String get() = titleText
            // Both limits use Int.MAX_VALUE, and ellipsizing is off, so the title is never cut
            // short.
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0f
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val spans: List<Span> get() = titleSpans
            override val isSelectable: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            // The title is display-only, so it has no input.
            override val input: Nothing? get() = null
        },
        Space(height = 10f),
        PribeTorTextInputWithErrorString(
            hint = getResString(R.string.yourEmail) + ":",
            getValue = getEmail,
            onValueChanged = { newText ->
                setEmail(newText)
                updateView()
            },
            inputType = TextInput.Type.CommonText,
            toRequestKeyboard = true
        ),
        Space(height = 32f),
        PribeTorMainButton(
            text = getResString(R.string.iConfirm),
            state = { if (getEmail().isBlank()) ButtonState.Inactive else ButtonState.Active },
            onClick = onClickSubmit
        )
    )
    // The column uses the same width, height, weight and alignment values as the title.
    val column: View = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        // The getter returns the same prebuilt list on every read, so updates reuse these child
        // views instead of creating new ones.
        override val subviews: List<View> get() = children
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        // All four container hooks are empty, so opening, updating or closing the column does no
        // extra work.
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
    // The column is wrapped with 20 units of padding on the left and right and 12 on the top and
    // bottom.
    return object : PaddingView() {
        /**
         * The padding view is never shifted vertically.
         */
        override val translationY: Float get() = 0f
        override val leftPadding: Float get() = 20f
        override val rightPadding: Float get() = 20f
        override val topPadding: Float get() = 12f
        override val bottomPadding: Float get() = 12f
        override val subview: View get() = column
        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }
}
