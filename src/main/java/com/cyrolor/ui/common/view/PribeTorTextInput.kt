/*
 * Builds a rounded, outlined text field: a small hint label above an editable text, a clear button
 * or caller-supplied view on the right, and an optional red error line underneath. The views never
 * hold the value or error themselves. They read them through the getValue and getErrorString
 * lambdas, and edits leave only through the TextInput callback, so the caller owns all state. Any
 * non-empty error string turns on the red state. Two wrappers build the TextInput from a type, a
 * focus flag and a change callback. One passes an error string through unchanged, the other turns
 * a Boolean into an error string.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.align.Left
import ic.gui.dim.dp.ext.Fill
import ic.gui.dim.dp.ext.Wrap
import ic.gui.dim.dp.ext.dp
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.struct.list.List

/**
 * Core builder that the two wrappers below call. A non-empty getErrorString() drives three things
 * together: a translucent red tint behind the field, a red hint label instead of
 * pribeTorOutlineColor, and the visible error line. For example, an error of "Required" tints the
 * field, reddens "Email" and prints "Required" below. An error of "" restores the outline-colored
 * hint and a transparent background. onFocus is reached only from onFocusStateChanged, and only
 * when the input view reports hasFocus, so losing focus never calls it.
 */
fun PribeTorTextInput (
    hint: String,
    maxLinesCount: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    additionalView: View? = null,
    getValue: () -> String,
    getErrorString: () -> String = { "" },
    input: TextInput,
    onInputViewCreated: (TextView) -> Unit = {},
    toReserveSpaceForError: Boolean = true,
    onFocus: () -> Unit = {}
) : ColumnView {
    // Declared before the views exist because the focus lambda on the editable Text must read the
    // view it belongs to. It is assigned in the also block right after that Text is constructed. A
    // focus change that fired before the assignment would throw
    // UninitializedPropertyAccessException.
    lateinit var inputView: TextView
    // Two children in order: the outlined Material card with tint, hint, input and trailing view,
    // then the error area. The error area is either a fixed-height slot or a bare Hideable,
    // depending on toReserveSpaceForError.
    return Column(
        width = Fill,
        height = Wrap,
        children = List(
            Material(
                Stack(
                    width = Fill,
                    height = Wrap,
                    children = List(
                        Solid(
                            getWidth = { Fill },
                            height = Fill,
                            getColor = {
                                // Translucent tint of the error color while there is an error
                                if (getErrorString().isEmpty()) Color.transparent
                                else getResColor(R.color.pribeTorRed).copy(alpha = 0x1A / 255f)
                            }
                        ),
                        Row(
                            width = Fill,
                            height = Wrap,
                            children = List(
                                Padding(
                                    horizontal = pribeTorPadding,
                                    vertical = pribeTorHalfPadding,
                                    child = Column(
                                        width = Fill,
                                        height = Wrap,
                                        children = List(
                                            Text(
                                                width = Fill,
                                                textHorizontalAlign = Left,
                                                size = 12.dp,
                                                getFont = { null },
                                                getText = { hint },
                                                maxLinesCount = 1,
                                                getColor = {
                                                    if (getErrorString().isEmpty()) pribeTorOutlineColor
                                                    else getResColor(R.color.pribeTorRed)
                                                }
                                            ),
                                            Space(height = 4.dp),
                                            Text(
                                                width = Fill,
                                                height = Wrap,
                                                textHorizontalAlign = Left,
                                                size = 15.dp,
                                                color = getResColor(R.color.pribeTorBlack),
                                                getText = getValue,
                                                maxLength = maxLength,
                                                maxLinesCount = maxLinesCount,
                                                input = input,
                                                onFocusStateChanged = {
                                                    if (inputView.hasFocus) onFocus()
                                                }
                                            ).also {
                                                // Must come before the caller's hook so that
                                                // inputView is already set if that hook triggers
                                                // focus.
                                                inputView = it
                                                // Gives the caller the live input view, for example
                                                // to keep a reference to it. It runs during
                                                // construction, before the column is returned.
                                                onInputViewCreated(it)
                                            }
                                        )
                                    )
                                ),
                                additionalView ?: Hideable(
                                    isVisible = { getValue().isNotEmpty() }
                                ) {
                                    // Clears the entered value
                                    Clickable(
                                        onClick = { input.onTextChange("") },
                                        // Shown only while getValue is non-empty, and only when no
                                        // additionalView is given. A given additionalView replaces
                                        // this button entirely. Clearing goes through
                                        // input.onTextChange, so the owner must update the state
                                        // behind getValue for the button to hide.
                                        child = Padding(
                                            horizontal = pribeTorPadding,
                                            child = Text(
                                                width = Wrap,
                                                size = 15.dp,
                                                color = getResColor(R.color.pribeTorBlack),
                                                text = "\u2715"
                                            )
                                        )
                                    )
                                }
                            )
                        )
                    )
                ),
                cornersRadius = 24.dp,
                outlineThickness = 1.dp,
                outlineColor = pribeTorOutlineColor
            ),
            if (toReserveSpaceForError) Stack(
                width = Fill,
                height = 24.dp,
                children = List(
                    Hideable(
                        isVisible = { getErrorString().isNotEmpty() }
                    ) {
                        // The fixed 24dp Stack keeps the column the same height whether or not the
                        // message shows, so content below does not move as errors come and go.
                        // Text longer than the slot still has to fit within those 24dp.
                        Padding(
                            horizontal = 20.dp, vertical = 3.dp,
                            child = Text(
                                width = Fill,
                                textHorizontalAlign = Left,
                                size = 12.dp,
                                color = getResColor(R.color.pribeTorRed),
                                getText = getErrorString
                            )
                        )
                    }
                )
            ) else Hideable(
                isVisible = { getErrorString().isNotEmpty() }
            ) {
                // Without a reserved slot, the message sits directly in a Hideable with only top
                // padding, so no fixed-height container holds its place.
                Padding(
                    horizontal = 20.dp, top = 3.dp,
                    child = Text(
                        width = Fill,
                        textHorizontalAlign = Left,
                        size = 12.dp,
                        color = getResColor(R.color.pribeTorRed),
                        getText = getErrorString
                    )
                )
            }
        )
    )
}

/**
 * Wrapper for callers that have an error message. It builds a TextInput whose okay action hides
 * the keyboard, whose default focus follows toRequestKeyboard and whose edits go to
 * onValueChanged. The error string is shown verbatim below the field. onFocus is not forwarded, so
 * the core's default no-op applies. Note the argument order here is maxLength before
 * maxLinesCount, while the core takes them the other way round, and they are passed positionally
 * in the core's order.
 */
fun PribeTorTextInputWithErrorString(
    hint: String,
    maxLength: Int = Int.MAX_VALUE,
    maxLinesCount: Int = 1,
    toReserveSpaceForError: Boolean = true,
    additionalView: View? = null,
    getValue: () -> String,
    inputType: TextInput.Type = TextInput.Type.CommonText,
    toRequestKeyboard: Boolean = false,
    onValueChanged: (new: String) -> Unit,
    getErrorString: () -> String = { "" },
    onInputViewCreated: (TextView) -> Unit = {}
) : ColumnView = PribeTorTextInput(
    hint,
    maxLinesCount,
    maxLength,
    additionalView,
    getValue,
    getErrorString,
    TextInput(
        type = inputType,
        toFocusByDefault = toRequestKeyboard,
        onOkayAction = OnOkayAction.HideKeyboard,
        onTextChange = onValueChanged
    ),
    onInputViewCreated,
    toReserveSpaceForError
)

/**
 * Wrapper for callers that only know whether the value is wrong. isError() == true becomes the
 * single-space string " ". Being non-empty, it turns on the tint, the red hint and the error
 * Hideable, but the message itself is blank. isError() == false becomes "", the normal state. This
 * wrapper forwards onFocus, unlike the string-based one.
 */
fun PribeTorTextInputWithError(
    hint: String,
    maxLength: Int = Int.MAX_VALUE,
    maxLinesCount: Int = 1,
    toReserveSpaceForError: Boolean = true,
    additionalView: View? = null,
    getValue: () -> String,
    inputType: TextInput.Type = TextInput.Type.CommonText,
    toRequestKeyboard: Boolean = false,
    onValueChanged: (new: String) -> Unit,
    isError: () -> Boolean,
    onInputViewCreated: (TextView) -> Unit = {},
    onFocus: () -> Unit = {}
) : ColumnView = PribeTorTextInput(
    hint,
    maxLinesCount,
    maxLength,
    additionalView,
    getValue,
    // A blank error string marks the field as erroneous without showing a message
    { if (isError()) " " else "" },
    TextInput(
        type = inputType,
        toFocusByDefault = toRequestKeyboard,
        onOkayAction = OnOkayAction.HideKeyboard,
        onTextChange = onValueChanged
    ),
    onInputViewCreated,
    toReserveSpaceForError,
    onFocus
)
