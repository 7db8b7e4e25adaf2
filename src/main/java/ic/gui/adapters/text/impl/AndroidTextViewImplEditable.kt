/*
 * Backs a text view model with an Android EditText, showing its text and styled spans, passing
 * user edits to the model's input and turning keyboard confirm actions into the input's okay
 * action. Text and spans arrive through setTextAndSpans, which stores them, renders them through
 * implSetTextAndSpans and keeps the cursor in place. The text watcher then either forwards an edit
 * to the input or, when the model has no input, redraws the stored text. The
 * isTextChangedByUserInput flag decides whether a change counts as the user's. Touches, focus and
 * window detachment are routed through the model too.
 */
package ic.gui.adapters.text.impl

import ic.funs.effector.find.any
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.KeyListener
import android.text.method.LinkMovementMethod
import android.text.method.TransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.funs.effector.find.Found
import ic.graphics.color.ColorArgb
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Link
import ic.gui.view.simple.text.span.Span
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.List

class AndroidTextViewImplEditable(
        internal val view: TextView,
        androidContext: Context
) : EditText(androidContext) {

    private val thisImpl get() = this

    /**
     * Read during construction, before anything replaces them, so this and
     * defaultTransformationMethod hold the EditText's own key listener and transformation method
     * and can be put back later.
     */
    val defaultKeyListener: KeyListener? = keyListener

    val defaultTransformationMethod: TransformationMethod? = transformationMethod

    internal var cachedInput: TextInput? = null

    internal var cachedInputType: TextInput.Type? = null

    /**
     * Stays -1 until setTextAndSpans first records selectionEnd here.
     */
    var cursorPosition = -1

    internal var cachedIsSelectable: Boolean? = null

    var isTextChangedByUserInput = true

    private var text = ""
    private var spans: List<Span> = List()

    init {

        // Removes the default font padding, padding and background so the widget's size and look
        // come only from its text.
        setClipToOutline(false)

        setIncludeFontPadding(false)
        setPadding(0,0,0,0)

        setBackgroundColor(ColorArgb(0))

        // setTextCursorDrawable exists only from Android Q; on older versions the default cursor
        // stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(null)
        }

        setOnEditorActionListener { _, actionId, _ ->

            when (actionId) {

                // These five confirm actions return true, so the IME treats them as handled; any
                // other action id returns false and gets the default handling.
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> {

                    // A null action and HideKeyboard both hide the keyboard. Hiding it needs an
                    // Activity context; any other context leaves the keyboard as it is.
                    when (val action = cachedInput?.onOkayAction) {

                        null -> {
                            (context as? Activity)?.hideKeyboard()
                        }

                        is OnOkayAction.HideKeyboard -> {
                            (context as? Activity)?.hideKeyboard()
                        }

                        else -> {
                            action.onOkay()
                        }

                    }

                    true
                }

                else -> false

            }

        }

        addTextChangedListener(object : TextWatcher {

            // With an input, the new text is stored and, for user edits, reported to the input.
            // Without one the field is read-only. A user edit is undone by redrawing the stored
            // text and spans. A change marked as not from the user is only recorded.
            override fun afterTextChanged(editable: Editable?) {
                val newText = editable.toString()
                val input = view.input
                if (input != null) {
                    text = newText
                    if (isTextChangedByUserInput) {
                        input.onTextChange(newText)
                    }
                } else {
                    if (isTextChangedByUserInput) {
                        implSetTextAndSpans(text, spans)
                    } else {
                        text = newText
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })

        // Disabled select handles are replaced with transparent drawables
        if (view.toEnableSelectHandles.not()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setTextSelectHandle(transparentDrawable)
                setTextSelectHandleLeft(transparentDrawable)
                setTextSelectHandleRight(transparentDrawable)
            }

        }

    }

    /**
     * Int.MAX_VALUE means no limit and clears the filters; any other value installs a single
     * LengthFilter. Either way the whole filters array is replaced, so any other input filter set
     * on the view is dropped.
     */
    var maxLength: Int = Int.MAX_VALUE
        set(newValue) {
            if (newValue != field) {
                if (newValue == Int.MAX_VALUE) {
                    filters = emptyArray()
                } else {
                    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(newValue))
                }
            }
            field = newValue
        }

    private fun implSetTextAndSpans(text: String, spans: List<Span>) {

        // With no spans the text is set plain and movementMethod is left as it was.
        if (spans.length != 0L) {

            val spannable = SpannableString.valueOf(text)

            for (index in 0 until spans.length) {

                val span = spans.get(index)

                val a = span.startCharIndex
                val b = span.endCharIndex

                val color = span.color
                if (color != null) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the range
                    // outside the span.
                    spannable.setSpan(ForegroundColorSpan(color.argb), a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                if (span is Link) {
                    spannable.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                span.onClick()
                            }
                        },
                        a, b,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            }

            setText(spannable)

            // LinkMovementMethod is what delivers taps to a ClickableSpan, so it is installed only
            // when a Link is present and cleared otherwise.
            val hasLink = spans.any { span -> span is Link }

            if (hasLink) {
                movementMethod = LinkMovementMethod.getInstance()
            } else {
                movementMethod = null
            }

        } else {
            setText(text)
        }

    }

    /**
     * Float.NaN and -1 in these caches mean no value stored yet; NaN compares unequal to every
     * float, so the first comparison always sees a change.
     */
    internal var cachedTextSize = Float.NaN

    internal var cachedMaxLinesCount = -1

    internal var cachedTextHorizontalAlign = Float.NaN

    fun setTextAndSpans(text: String, spans: List<Span>) {

        // Equal text and spans are skipped, because resetting the text fires the watcher and moves
        // the cursor.
        if (
            text != this.text ||
            spans != this.spans
        ) {

            val prevText = this.text

            // Stored before rendering, so if the watcher reverts a read-only field it reverts to
            // this new text.
            this.text = text
            this.spans = spans

            // The cursor moves forward by however much the text grew and is then clamped. For
            // example, "abc" with the cursor at 3 becoming "abcd" puts it at 4. Shrinking to "ab"
            // leaves 3, which is clamped to 2. A selectionEnd of -1 is clamped to 0.
            cursorPosition = selectionEnd

            val newCursorPosition = if (text.length > prevText.length) {
                cursorPosition + (text.length - prevText.length)
            } else cursorPosition

            // Keeps the cursor within 0..text.length
            val fixedCursorPosition = when {
                newCursorPosition < 0 -> 0
                newCursorPosition > text.length -> text.length
                else -> newCursorPosition
            }

            implSetTextAndSpans(text, spans)

            setSelection(fixedCursorPosition, fixedCursorPosition)

        }

    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        // Inputs and selectable text get every touch. Otherwise touches go through only if the
        // model's spans hold a Link, so links stay tappable.
        if (view.input != null || view.isSelectable) {
            return super.dispatchTouchEvent(event)
        }

        try {

            val viewSpans = view.spans
            for (index in 0 until viewSpans.length) {
                if (viewSpans.get(index) is Link) {
                    // Found is thrown only to leave the loop as soon as a Link is seen.
                    throw Found
                }
            }

        } catch (found: Found) {
            return super.dispatchTouchEvent(event)
        }

        // Returning false leaves the touch unhandled, so the parent can take it.
        return false

    }

    override fun onAttachedToWindow() {

        super.onAttachedToWindow()

        requestFocusIfNeeded()

    }

    internal var requestFocusDelayTask: Cancelable? = null

    override fun onDetachedFromWindow() {
        // Cancels a pending focus request so it cannot run after the view has left the window.
        requestFocusDelayTask?.cancel()
        requestFocusDelayTask = null
        super.onDetachedFromWindow()
    }

    internal var changeToShowKeyboardOnFocusTask: Cancelable? = null

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            // Called after super, so the widget's own focus state is already updated when the
            // model is told.
            view.notifyFocus()
        } else {
            view.notifyUnfocus()
        }
    }

}
