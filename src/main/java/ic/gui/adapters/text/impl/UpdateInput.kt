/*
 * Syncs an editable Android text view with its owner view's input settings, caching input, type,
 * max lines and selectability to skip unchanged calls. On a change it sets focusability, a delayed
 * keyboard-on-focus switch, single-line mode, input type flags, IME action and transformation,
 * then may start a focus request.
 */
package ic.gui.adapters.text.impl

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.EditorInfo
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.parallel.funs.scheduleInUiThread

internal fun AndroidTextViewImplEditable.updateInputIfNeeded() {
    val input = view.input
    val maxLinesCount = view.maxLinesCount
    val selectable = view.isSelectable
    val inputType = input?.type
    if (input != cachedInput || inputType != cachedInputType || maxLinesCount != cachedMaxLinesCount || selectable != cachedIsSelectable) {
        // Read before cachedInput is overwritten, so a focus request starts only when moving from
        // an input that did not want focus.
        val cachedInputWasWantToFocus = cachedInput?.toFocusByDefault ?: false
        cachedInput = input
        cachedInputType = inputType
        cachedMaxLinesCount = maxLinesCount
        cachedIsSelectable = selectable
        // Neither editable nor selectable: not focusable, so taps act as plain clicks.
        if (inputType == null && !selectable) {
            isFocusable = false
            isClickable = true
        } else {
            isFocusable = true
            isClickable = false
        }
        val oldShowSoftInputOnFocus = showSoftInputOnFocus
        val newShowSoftInputOnFocus = inputType != null
        // A pending delayed switch is cancelled first so a stale true cannot override a newer
        // false.
        changeToShowKeyboardOnFocusTask?.cancel()
        changeToShowKeyboardOnFocusTask = null
        if (newShowSoftInputOnFocus != oldShowSoftInputOnFocus) {
            if (newShowSoftInputOnFocus) {
                // Turning the keyboard-on-focus on waits 256 ms; turning it off happens at once.
                changeToShowKeyboardOnFocusTask = scheduleInUiThread(256L) {
                    changeToShowKeyboardOnFocusTask = null
                    showSoftInputOnFocus = true
                }
            } else { showSoftInputOnFocus = false }
        }
        // For example, Done with 3 lines is still single-line; only HideKeyboard with several
        // lines allows multiple lines.
        isSingleLine = if (input == null) {
            maxLinesCount == 1
        } else {
            input.onOkayAction != OnOkayAction.HideKeyboard || maxLinesCount == 1
        }
        setMaxLines(maxLinesCount)
        // No input type means read-only: no key listener, no transformation, and input type 0.
        if (input == null || inputType == null) {
            keyListener = null
            transformationMethod = null
            setInputType(0)
        } else {
            keyListener = defaultKeyListener
            setInputType(
                when (inputType) {
                    is TextInput.Type.CommonText -> InputType.TYPE_CLASS_TEXT
                    is TextInput.Type.Password -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    is TextInput.Type.Integer -> InputType.TYPE_CLASS_NUMBER
                    is TextInput.Type.Decimal -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                    is TextInput.Type.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    is TextInput.Type.PhoneNumber -> InputType.TYPE_CLASS_PHONE
                }.let { inputType ->
                    var inputType = inputType
                    // Example: Decimal, 3 lines, okay hides keyboard, no spell check gives NUMBER |
                    // DECIMAL | SIGNED | MULTI_LINE | NO_SUGGESTIONS.
                    if (maxLinesCount != 1 && input.onOkayAction is OnOkayAction.HideKeyboard) {
                        inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    }
                    if (input.isAllCaps) {
                        inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    }
                    if (!view.toSpellCheck) {
                        inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    }
                    inputType
                }
            )
            // HideKeyboard with several lines gets IME_ACTION_NONE, matching the multi-line flag
            // added above.
            imeOptions =
                when (input.onOkayAction) {
                    is OnOkayAction.Done -> EditorInfo.IME_ACTION_DONE
                    is OnOkayAction.HideKeyboard -> if (maxLinesCount == 1) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NONE
                    is OnOkayAction.Send -> EditorInfo.IME_ACTION_SEND
                }
            // Only the password type masks characters; every other type keeps the view's default
            // transformation.
            transformationMethod =
                when (inputType) {
                    TextInput.Type.Password -> PasswordTransformationMethod.getInstance()
                    else -> defaultTransformationMethod
                }
        }
        // Needs the view attached to a window; requestFocusIfNeeded itself checks toFocusByDefault
        // on the new input.
        if (!cachedInputWasWantToFocus && isAttachedToWindow) {
            requestFocusIfNeeded()
        }
    }
}
