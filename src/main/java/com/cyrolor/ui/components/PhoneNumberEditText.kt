package com.cyrolor.ui.components

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

/**
 * EditText component representing input field for phone number with fixed Ukrainian phone code prefix.
 */
class PhoneNumberEditText : TextInputEditText {

    companion object {
        private const val SEPARATOR = " "
        /**
         * Text the field starts with, and is reset to when focus arrives on an empty field.
         */
        private const val UKRAINE_PHONE_CODE_PREFIX = "+38 0"
        private const val UKRAINE_PHONE_CODE_2_PREFIX = "+38"
        /**
         * Separator positions in the already-spaced string, which is why each value counts the
         * separators before it. "+380501234567" becomes "+38 0501234567" at 3, "+38 050 1234567"
         * at 7, "+38 050 123 4567" at 11, and "+38 050 123 45 67" at 14. That final form has
         * MAX_LENGTH (17) characters.
         */
        private const val FIRST_GROUP_LENGTH = 3
        private const val SECOND_GROUP_LENGTH = 7
        private const val THIRD_GROUP_LENGTH = 11
        private const val FOURTH_GROUP_LENGTH = 14
        private const val MAX_LENGTH = 17
    }

    /**
     * Set just before the watcher calls setText. The nested afterTextChanged call then takes the
     * else branch, which clears the flag instead of formatting again.
     */
    private var textChangedFromCode = false
    /**
     * Never reassigned. Formatting only runs while the text is shorter than 17 characters, so a
     * fully formatted number is left untouched.
     */
    private var phoneNumberLength = MAX_LENGTH

    constructor(context: Context) : super(context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Excludes this field and its descendants from autofill on API 26+.
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        setText(UKRAINE_PHONE_CODE_PREFIX)
        // Puts the cursor after the prefix so typing continues the number.
        setSelection(text.toString().length)
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //If the text was changed manually from code then do nothing, else apply to the text necessary formatting
                if (s != null && !textChangedFromCode && s.length < phoneNumberLength) {
                    val originalString = s.toString()
                    // Turns the cursor position into a position in the space-free string by
                    // stepping back once for each separator before it. With "+38 0501" and the
                    // cursor at 5, the space at 3 gives 4, the same spot in "+380501".
                    var offset = selectionEnd
                    //If cursor position on editText is at the end of text then don't shift it, else
                    //shift cursor to left on each whitespace char passed
                    val isCursorAtEndOfInput =
                        if (offset == originalString.length) true else {
                            var i = originalString.indexOf(SEPARATOR, 0)
                            while (i >= 0) {
                                if (i <= offset) {
                                    offset--
                                }
                                i = originalString.indexOf(SEPARATOR, i + 1)
                            }
                            false
                        }
                    // Only spaces are removed; any other character stays in the number.
                    val longStr = originalString.replace(SEPARATOR.toRegex(), "")
                    val phoneStringBuilder = StringBuilder(longStr)
                    //If the text is not empty or the field is focused then add appropriate separation
                    if (phoneStringBuilder.isNotEmpty() || isFocused) {
                        // Inserts must go in ascending order, because each one shifts the indices
                        // after it. The cursor moves right when it lies past the inserted
                        // separator.
                        if (phoneStringBuilder.length > FIRST_GROUP_LENGTH) {
                            phoneStringBuilder.insert(FIRST_GROUP_LENGTH, SEPARATOR)
                            if (offset > FIRST_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        if (phoneStringBuilder.length > SECOND_GROUP_LENGTH) {
                            phoneStringBuilder.insert(SECOND_GROUP_LENGTH, SEPARATOR)
                            if (offset > SECOND_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        if (phoneStringBuilder.length > THIRD_GROUP_LENGTH) {
                            phoneStringBuilder.insert(THIRD_GROUP_LENGTH, SEPARATOR)
                            if (offset > THIRD_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        if (phoneStringBuilder.length > FOURTH_GROUP_LENGTH) {
                            phoneStringBuilder.insert(FOURTH_GROUP_LENGTH, SEPARATOR)
                            if (offset > FOURTH_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        textChangedFromCode = true
                        setText(phoneStringBuilder)
                        // After deletions the computed offset can exceed the new length. In that
                        // case the cursor falls back to the end of the text.
                        try {
                            setSelection(if (isCursorAtEndOfInput) phoneStringBuilder.length else offset)
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                            setSelection(text!!.length)
                        }
                    }
                } else if (s != null) {
                    textChangedFromCode = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Same setup and formatting watcher as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        setText(UKRAINE_PHONE_CODE_PREFIX)
        setSelection(text.toString().length)
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //If the text was changed manually from code then do nothing, else apply to the text necessary formatting
                if (s != null && !textChangedFromCode && s.length < phoneNumberLength) {
                    val originalString = s.toString()
                    var offset = selectionEnd
                    //If cursor position on editText is at the end of text then don't shift it, else
                    //shift cursor to left on each whitespace char passed
                    val isCursorAtEndOfInput =
                        if (offset == originalString.length) true else {
                            var i = originalString.indexOf(SEPARATOR, 0)
                            while (i >= 0) {
                                if (i <= offset) {
                                    offset--
                                }
                                i = originalString.indexOf(SEPARATOR, i + 1)
                            }
                            false
                        }
                    val longStr = originalString.replace(SEPARATOR.toRegex(), "")
                    val phoneStringBuilder = StringBuilder(longStr)
                    //If the text is not empty or the field is focused then add appropriate separation
                    if (phoneStringBuilder.isNotEmpty() || isFocused) {
                        if (phoneStringBuilder.length > FIRST_GROUP_LENGTH) {
                            phoneStringBuilder.insert(FIRST_GROUP_LENGTH, SEPARATOR)
                            if (offset > FIRST_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        if (phoneStringBuilder.length > SECOND_GROUP_LENGTH) {
                            phoneStringBuilder.insert(SECOND_GROUP_LENGTH, SEPARATOR)
                            if (offset > SECOND_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        if (phoneStringBuilder.length > THIRD_GROUP_LENGTH) {
                            phoneStringBuilder.insert(THIRD_GROUP_LENGTH, SEPARATOR)
                            if (offset > THIRD_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        if (phoneStringBuilder.length > FOURTH_GROUP_LENGTH) {
                            phoneStringBuilder.insert(FOURTH_GROUP_LENGTH, SEPARATOR)
                            if (offset > FOURTH_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        textChangedFromCode = true
                        setText(phoneStringBuilder)
                        try {
                            setSelection(if (isCursorAtEndOfInput) phoneStringBuilder.length else offset)
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                            setSelection(text!!.length)
                        }
                    }
                } else if (s != null) {
                    textChangedFromCode = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Same setup and formatting watcher as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        setText(UKRAINE_PHONE_CODE_PREFIX)
        setSelection(text.toString().length)
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //If the text was changed manually from code then do nothing, else apply to the text necessary formatting
                if (s != null && !textChangedFromCode && s.length < phoneNumberLength) {
                    val originalString = s.toString()
                    var offset = selectionEnd
                    //If cursor position on editText is at the end of text then don't shift it, else
                    //shift cursor to left on each whitespace char passed
                    val isCursorAtEndOfInput =
                        if (offset == originalString.length) true else {
                            var i = originalString.indexOf(SEPARATOR, 0)
                            while (i >= 0) {
                                if (i <= offset) {
                                    offset--
                                }
                                i = originalString.indexOf(SEPARATOR, i + 1)
                            }
                            false
                        }
                    val longStr = originalString.replace(SEPARATOR.toRegex(), "")
                    val phoneStringBuilder = StringBuilder(longStr)
                    //If the text is not empty or the field is focused then add appropriate separation
                    if (phoneStringBuilder.isNotEmpty() || isFocused) {
                        if (phoneStringBuilder.length > FIRST_GROUP_LENGTH) {
                            phoneStringBuilder.insert(FIRST_GROUP_LENGTH, SEPARATOR)
                            if (offset > FIRST_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        if (phoneStringBuilder.length > SECOND_GROUP_LENGTH) {
                            phoneStringBuilder.insert(SECOND_GROUP_LENGTH, SEPARATOR)
                            if (offset > SECOND_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        if (phoneStringBuilder.length > THIRD_GROUP_LENGTH) {
                            phoneStringBuilder.insert(THIRD_GROUP_LENGTH, SEPARATOR)
                            if (offset > THIRD_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        if (phoneStringBuilder.length > FOURTH_GROUP_LENGTH) {
                            phoneStringBuilder.insert(FOURTH_GROUP_LENGTH, SEPARATOR)
                            if (offset > FOURTH_GROUP_LENGTH) {
                                offset += 1
                            }
                        }
                        textChangedFromCode = true
                        setText(phoneStringBuilder)
                        try {
                            setSelection(if (isCursorAtEndOfInput) phoneStringBuilder.length else offset)
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                            setSelection(text!!.length)
                        }
                    }
                } else if (s != null) {
                    textChangedFromCode = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Installed on every attach, replacing any focus listener set on this view before.
        onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // On focus gained checking if the text is empty or not, if so - set phone code prefix.
                if (TextUtils.isEmpty(getPhoneNumber())) {
                    setText(UKRAINE_PHONE_CODE_PREFIX)
                    setSelection(text?.length ?: 0)
                }
            } else {
                // On focus lost checking if phone number is empty or not
                // If phone number is empty set the view's text empty to apply edittext accessibility hint.
                if (TextUtils.isEmpty(getPhoneNumberIgnorePrefix()))
                    // A field holding only the prefix is cleared, which lets the hint show.
                    text = null
            }
        }
    }

    /**
     * Gets phone number entered in input field as String without separations (i.e. +380XXXXXXXXX)
     */
    fun getPhoneNumber(): String {
        // Removes spaces only. "+38 050 123 45 67" gives "+380501234567".
        return text.toString().replace(SEPARATOR.toRegex(), "")
    }

    /**
     * Sets phone number with separations removed, adding the "+38" prefix if it is missing.
     * @param    phone phone number to set
     */
    fun setPhoneNumber(phone: String) {
        // "050 123 45 67" becomes "+380501234567". setText then passes through the text watcher,
        // which adds the separators again.
        val clearedNumber = phone.replace(SEPARATOR.toRegex(), "")
        if (!clearedNumber.startsWith(UKRAINE_PHONE_CODE_2_PREFIX)) {
            setText(UKRAINE_PHONE_CODE_2_PREFIX + clearedNumber)
        } else {
            setText(clearedNumber)
        }
    }

    /**
     * @return phone number ignoring the separations and the "+380" prefix, i.e. XXXXXXXXX
     */
    fun getPhoneNumberIgnorePrefix(): String {
        // Removes every "+380" in the number, not only a leading one.
        return getPhoneNumber().replace(UKRAINE_PHONE_CODE_PREFIX.replace(SEPARATOR.toRegex(), ""), "")
    }

}
