/*
 * Builds a password field by passing PribeTorTextInput a custom TextInput and a tappable
 * visibility icon as its additional view. Typed text flows out through onValueChanged and back in
 * through getValue, and a null error string is turned into an empty one. The keyboard type and the
 * icon image both read isPasswordVisible() inside getters, so after flipPasswordVisibility changes
 * the caller's flag, both follow it the next time they are read. The input and the icon share no
 * state beyond the caller's lambdas.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List

/**
 * Password field built on PribeTorTextInput with a visibility toggle at the row end. The caller
 * owns both the text and the visibility flag, and this view stores neither.
 */
fun PribeTorPasswordInput (
    hint: String,
    isPasswordVisible: () -> Boolean,
    flipPasswordVisibility: () -> Unit,
    maxLength: Int = Int.MAX_VALUE,
    toRequestKeyboard: Boolean = false,
    isEditable: () -> Boolean = { true },
    getValue: () -> String,
    onValueChanged: (String) -> Unit,
    getErrorString: () -> String? = { null },
) : ColumnView = PribeTorTextInput(
    hint = hint,
    getValue = getValue,
    getErrorString = { getErrorString() ?: "" },
    input = object: TextInput() {

        override val isAllCaps get() = false

        // Non-editable input has no keyboard type at all
        override val type: TextInput.Type? get() = if (isEditable()) {
            // When editable, a visible password uses plain CommonText and a hidden one uses
            // Password, so the masking depends entirely on the caller's flag at the moment the
            // type is read.
            if (isPasswordVisible()) TextInput.Type.CommonText else TextInput.Type.Password
        } else {
            null
        }

        // Each edit goes straight to the caller and no copy is kept here, so getValue must return
        // the updated text or the field shows stale content.
        override fun onTextChange(newText: String) = onValueChanged(newText)

        // Pressing the keyboard's confirm key only hides the keyboard.
        override val onOkayAction: OnOkayAction get() = OnOkayAction.HideKeyboard
        override val isOtp get() = false

        // Focus on first display happens only when toRequestKeyboard is true, which is false by
        // default.
        override val toFocusByDefault get() = toRequestKeyboard
    },
    additionalView = run {

        // Side length of the square icon box, used by iconView and copied by the outer stack
        // through iconView's size.
        val iconSize = 48f

        val iconImageView = object : ImageView() {
            override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1f
            override val tint: Color? get() = null
            override val scaleMode: ScaleMode get() = ScaleMode.Fit
            override val toUseAntialiasing: Boolean get() = true
            override val toExcludeFromBlur: Boolean get() = false
            // Recomputed on every read, so the drawable changes with the flag without rebuilding
            // the view: a visible password gets password_hidden and a hidden one gets
            // password_show.
            override val image: Image get() {
                return if (isPasswordVisible()) {
                    getResImage(R.drawable.password_hidden)
                } else {
                    getResImage(R.drawable.password_show)
                }
            }
        }

        // Built once, so every read of subviews returns the same single-child list and the same
        // ImageView instance.
        val iconChildren: List<View> = List<View>(iconImageView)

        val iconView: View = object : StackView() {
            override val subviews: List<View> get() = iconChildren
            override val layoutWidth: Float get() = iconSize
            override val layoutHeight: Float get() = iconSize
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1f
            override val z: Int get() = 0
            override val translationX: Float get() = 0f
            override val translationY: Float get() = 0f
            override val toExcludeFromBlur: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override fun afterUpdateContainer() {}
            override fun onCloseContainer() {}
        }

        // Read once at build time; iconView returns the constant center for both, so these copies
        // always match its live values.
        val iconHorizontalAlign = iconView.layoutHorizontalAlign
        val iconVerticalAlign = iconView.layoutVerticalAlign

        // Touch area stretched over the icon, toggles password visibility
        val clickableView = object : ClickableView() {
            override val isClickEnabled: Boolean get() = true
            // Only asks the caller to toggle the flag; nothing here changes until the caller's
            // state and the getters above are read again.
            override fun onClick() = flipPasswordVisibility()
            override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
            override val touchExtraRadiusLeft: Float get() = 0f
            override val touchExtraRadiusRight: Float get() = 0f
            override val touchExtraRadiusTop: Float get() = 0f
            override val touchExtraRadiusBottom: Float get() = 0f
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isSecondaryClickEnabled: Boolean get() = false
            override fun onSecondaryClick() {}
        }

        // Built once and returned on every subviews read, so the click area and the icon stay the
        // same instances for the life of the view.
        val children: List<View> = List<View>(clickableView, iconView)

        object : StackView() {
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = iconHorizontalAlign
            override val layoutVerticalAlign: Float get() = iconVerticalAlign
            override val opacity: Float get() = 1f
            override val translationX: Float get() = 0f
            override val translationY: Float get() = 0f
            override val subviews: List<View> get() = children
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            // Taking the icon's size makes this stack 48 by 48 as well, which also bounds the
            // touch area that fills it.
            override val layoutHeight: Float get() = iconView.layoutHeight
            override val layoutWidth: Float get() = iconView.layoutWidth
        }
    },
    maxLength = maxLength,
)
