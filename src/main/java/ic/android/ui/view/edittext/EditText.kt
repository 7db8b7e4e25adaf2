/*
 * An EditText that remembers its last accepted text and sends every change through onValueChanged,
 * which a TextWatcher registered at construction calls after each edit. That method undoes the
 * change while locked, rewrites it through the optional text filter, or accepts it and calls the
 * single, added and keyed listeners with the old value, the new value and whether the user made
 * the change. Assigning value marks the next change as programmatic, and layout attributes can set
 * a font from assets.
 */
package ic.android.ui.view.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo

import ic.android.storage.assets.getFontFromAssetsOrNull
import ic.gui.R

class EditText @JvmOverloads constructor(

    context: Context,

    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0

): android.widget.EditText(context, attrs, defStyleAttr) {

    /**
     * Reads the optional textFont attribute from the TextInputView styleable and loads that asset
     * font as the typeface; the TypedArray is recycled once it has been read, as the platform
     * requires.
     */
    init {

        setTextIsSelectable(true)

        if (attrs != null) {

            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputView)

            typedArray

                .getString(R.styleable.TextInputView_textFont)

                ?.let {

                    typeface = getFontFromAssetsOrNull(it)

                }

            typedArray.recycle()

        }

    }



    /* ## Text filter ******************************************************************************/

    private var textFilter: ((old: String, new: String) -> String)? = null

    /**
     * Stores the filter, then passes the current text through onValueChanged, which acts only when
     * that text differs from the last recorded value.
     */
    fun setTextFilter(textFilter: ((old: String, new: String) -> String)) {

        this.textFilter = textFilter

        onValueChanged(text.toString())

    }



    /* ## On-value-changed actions *****************************************************************/

    private val onValueChangedActions = HashSet<((old: String, new: String, invokedByUserInput: Boolean) -> Unit)>()

    /**
     * Keyed actions: registering again under the same key replaces the earlier action.
     */
    private val onValueChangedActionsByKey = HashMap<String, (old: String, new: String, invokedByUserInput: Boolean) -> Unit>()

    /**
     * Single action slot; each keyless setOnValueChangedAction call replaces it.
     */
    private var onValueChangedAction: ((old: String, new: String, invokedByUserInput: Boolean) -> Unit)? = null

    fun setOnValueChangedAction(

        toCallAtOnce: Boolean = false,

        valueChangedAction: ((old: String, new: String, invokedByUserInput: Boolean) -> Unit)

    ) {

        onValueChangedAction = valueChangedAction

        if (toCallAtOnce) {
            // With toCallAtOnce the action is called right away with the current text as both old
            // and new value and invokedByUserInput false.
            valueChangedAction.invoke(text.toString(), text.toString(), false)
        }

    }

    fun addOnValueChangedAction(

        onValueChangedAction: ((old: String, new: String, invokedByUserInput: Boolean) -> Unit)

    ) {

        // Held in a set, so adding the same function instance twice keeps one copy.
        onValueChangedActions += onValueChangedAction

    }

    fun setOnValueChangedAction(

        key: String,

        valueChangedAction: ((old: String, new: String, invokedByUserInput: Boolean) -> Unit)

    ) {

        onValueChangedActionsByKey[key] = valueChangedAction

    }

    /**
     * Calls the single action first, then the added ones, then the keyed ones; the order inside
     * the set and inside the map is not defined.
     */
    private fun invokeValueChangedActions(

        oldValue: String,

        newValue: String,

        invokedByUserInput: Boolean

    ) {

        onValueChangedAction?.invoke(

            oldValue, newValue, invokedByUserInput

        )

        onValueChangedActions.forEach {

            it.invoke(oldValue, newValue, invokedByUserInput)

        }

        onValueChangedActionsByKey.values.forEach {

            it.invoke(oldValue, newValue, invokedByUserInput)

        }

    }



    /**
     * Baseline for change detection; it is taken before the watcher below is registered, so the
     * first edit is compared against the text present at construction.
     */
    private var oldValue = text.toString()

    init {

        addTextChangedListener(

            object: TextWatcher {

                // Only the final text is needed, so the other two callbacks are left empty.
                override fun afterTextChanged(newEditable: Editable) {

                    onValueChanged(newEditable.toString())

                }

                override fun beforeTextChanged(

                    newText: CharSequence,

                    start: Int,

                    count: Int, after: Int

                ) {}

                override fun onTextChanged(

                    newText: CharSequence,

                    start: Int,

                    before: Int,

                    count: Int

                ) {}

            }

        )

    }

    /**
     * While true, every change is undone in onValueChanged and no action runs.
     */
    var isLocked = false

    private fun onValueChanged(newValue: String) {

        if (newValue != oldValue) {

            if (isLocked) {

                if (newValue != oldValue) {

                    // Restoring oldValue fires the watcher again, but that value equals oldValue,
                    // so the nested call does nothing further.
                    setText(oldValue)

                    setSelection(oldValue.length, oldValue.length)

                }

            } else {

                // Records the new value before filtering, so a nested call started by setText
                // below treats it as the old value.
                val oldValue = this.oldValue

                this.oldValue = newValue

                val textFilter = textFilter

                if (textFilter == null) {

                    invokeValueChangedActions(oldValue, newValue, !valueChangedProgrammatically)

                } else {

                    // When the filter returns its input unchanged, the value is accepted; any
                    // other result replaces the text.
                    val filteredNewValue = textFilter(oldValue, newValue)

                    if (filteredNewValue == newValue) {

                        invokeValueChangedActions(oldValue, newValue, !valueChangedProgrammatically)

                    } else {

                        // Keep the cursor at the same place relative to the end of the filtered text
                        val cursorPosition = (selectionEnd + (filteredNewValue.length - newValue.length)).let {

                            // Example: an edit makes the text "abc1" with the cursor at 4 and the
                            // filter returns "abc"; the position becomes 4 + (3 - 4) = 3. The
                            // result is clamped to the range 0 to the filtered length.
                            when {

                                it < 0 -> 0

                                it > filteredNewValue.length -> filteredNewValue.length

                                else -> it

                            }

                        }

                        // setText re-enters onValueChanged with the filtered text; when the filter
                        // then keeps that text as it is, the nested call invokes the actions with
                        // the unfiltered value as the old value.
                        setText(filteredNewValue)

                        // The cursor is moved only if the text still equals filteredNewValue after
                        // that nested call.
                        if (text.toString() == filteredNewValue) {

                            setSelection(cursorPosition, cursorPosition)

                        }

                    }

                }

            }

        }

        // Cleared after every pass, so only the change caused by the latest value assignment
        // reports invokedByUserInput false.
        valueChangedProgrammatically = false

    }

    private var valueChangedProgrammatically = false

    var value

        get() = text.toString()

        set(value) {

            // Raised before setText, so the change that setText triggers is reported as not made
            // by the user.
            valueChangedProgrammatically = true

            setText(value)

        }

    fun setOkayAction(okayAction: ((okay: String) -> Unit)) {

        // Returning true for GO, DONE, SEARCH and NEXT consumes the editor action, so the system's
        // default handling for it does not run; any other id returns false and keeps that
        // handling.
        setOnEditorActionListener { _, id, _ ->

            if (

                when(id) {

                    EditorInfo.IME_ACTION_GO -> true

                    EditorInfo.IME_ACTION_DONE -> true

                    EditorInfo.IME_ACTION_SEARCH -> true

                    EditorInfo.IME_ACTION_NEXT -> true

                    else -> false

                }

            ) {

                okayAction(text.toString())

                true

            } else false

        }

    }

}
