/*
 * Adapts an Android EditText to the shared TextInputView contract: each property setter stores the
 * value in its backing field and pushes the matching platform change (padding, alpha, text size,
 * gravity, typeface, colors, filters, paint flags). Input type, IME options, single-line mode and
 * password masking are recomputed together by updateInputType whenever inputMode, maxLinesCount or
 * onOkayAction actually change. The text is cached in valueField and written through
 * implementSetText only when it differs. Focus changes call the registered focus, unfocus and
 * focus-changed actions.
 */
package ic.gui.view.textinput

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText

import ic.android.ui.view.ext.requestFocusAndKeyboard
import ic.android.util.handler.globalHandler
import ic.design.task.Task
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.font.AndroidFont
import ic.gui.font.Font
import ic.gui.view.AndroidView
import ic.gui.view.input.InputMode
import ic.gui.view.input.InputMode.CommonText
import ic.gui.view.input.InputMode.Password
import ic.gui.view.text.span.Span
import ic.gui.view.textinput.OnOkayAction.HideKeyboard
import ic.gui.view.textinput.Status.Disabled
import ic.gui.view.textinput.Status.Editable
import ic.gui.view.textinput.Status.Selectable
import ic.gui.view.textinput.impl.generateAndroidImeOptions
import ic.gui.view.textinput.impl.implementSetText
import ic.gui.view.textinput.impl.initListeners
import ic.gui.view.textinput.impl.asAndroidInputType
import ic.ifaces.action.Action
import ic.ifaces.action.action1.Action1
import ic.ifaces.action.action1.donothing.DoNothingAction1
import ic.ifaces.action.donothing.DoNothingAction
import ic.struct.list.List

class AndroidTextInputView (
	context: Context
) : EditText(context), AndroidView, TextInputView {

	// paddingDp

	override var paddingDp: Float = 0f
		set(value) {
			field = value
			// Infinite values map to the Int extremes; otherwise dp is scaled by density and
			// truncated, e.g. 8dp at factor 2.5 gives 20px.
			val px = when (value) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (value * screenDensityFactor).toInt()
			}
			// The same pixel value goes on all four sides.
			setPadding(px, px, px, px)
		}

	// updateAction

	private var onUpdateAction: Action = DoNothingAction

	override fun setUpdateAction(action: Action) {
		onUpdateAction = action
	}

	override fun callUpdateAction() {
		onUpdateAction.run()
	}

	// widthDp

	override var widthDp: Float = 0f

	// heightDp

	override var heightDp: Float = 0f

	// weight

	override var weight: Float = 0f

	// horizontalAlign

	override var horizontalAlign: Float = center

	// verticalAlign

	override var verticalAlign: Float = center

	// opacity

	override var opacity: Float = 1f
		set(value) {
			field = value
			// View alpha, so 0 is fully transparent and 1 opaque.
			alpha = value
		}

	// sizeSp

	override var sizeSp: Float = 12f
		set(value) {
			field = value
			// COMPLEX_UNIT_SP makes the size follow the system font scale.
			setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
		}

	// textHorizontalAlign

	override var textHorizontalAlign: Float = left
		set(value) {
			field = value
			// Only exact left or right match; any other value, including ones in between, centers
			// the text horizontally.
			gravity =
				if (value == left) Gravity.LEFT
				else if (value == right) Gravity.RIGHT
				else Gravity.CENTER_HORIZONTAL
		}

	// font

	override var font: Font? = null
		set(value) {
			field = value
			when (value) {
				null -> typeface = null
				else -> {
					// A non-null font must be an AndroidFont, or this cast throws
					// ClassCastException.
					val androidFont = value as AndroidFont
					setTypeface(androidFont.androidTypeface, androidFont.modifier)
				}
			}
		}

	// argb

	override var colorArgb: Int = 0xFF000000.toInt()
		set(value) {
			field = value
			setTextColor(value)
			// setTextCursorDrawable exists only from API 29, hence the guard.
			if (Build.VERSION.SDK_INT >= 29) {
				setTextCursorDrawable(null)
			}
		}

	override var color: Color
		get() = Color(colorArgb)
		set(value) {
			colorArgb = value.argb
		}

	// maxLength

	override var maxLength: Int = Int.MAX_VALUE
		set(value) {
			field = value
			// Int.MAX_VALUE means no limit and clears the filters; any other value replaces every
			// filter with a single LengthFilter.
			filters =
				if (value == Int.MAX_VALUE) emptyArray()
				else arrayOf(InputFilter.LengthFilter(value))
		}

	// lineSpacingExtraDp

	override var lineSpacingExtraDp: Float = 0f
		set(value) {
			field = value
			val px = when (value) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (value * screenDensityFactor).toInt()
			}
			// Extra spacing is added in pixels with the multiplier left at 1.
			setLineSpacing(px.toFloat(), 1f)
		}

	// text

	internal var valueField: String = ""

	override var value: String
		get() = valueField
		set(value) {
			// Assigning the cached string again does nothing; reads always come from valueField,
			// not from the widget text.
			when (value) {
				valueField -> {}
				else -> implementSetText(value)
			}
		}

	// spans

	override var spans: List<Span>? = null

	// onTextChanged

	override var onInputAction: Action1<String> = DoNothingAction1

	/**
	 * Stays true except while updateInputType changes the input type and IME setup.
	 */
	internal var isTextChangedByUserInput = true

	// maxLinesCount

	private val defaultTransformationMethod: TransformationMethod? = transformationMethod

	override var maxLinesCount: Int = Int.MAX_VALUE
		set(value) {
			// An unchanged value skips the input type rebuild.
			when (value) {
				field -> {}
				else -> {
					field = value
					updateInputType()
				}
			}
		}

	// toEllipsize

	override var toEllipsize: Boolean = false

	// toUnderscore

	override var toUnderscore: Boolean = false

	// strikethru

	override var strikeThrough: Boolean = false
		set(value) {
			field = value
			if (value) {
				// Sets or clears only the strikethrough bit, keeping the other paint flags.
				paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
			} else {
				paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
			}
		}

	// hintText

	override var hintText: String = ""
		set(value) {
			field = value
			super.setHint(value)
		}

	// status

	override var status: Status = Editable
		set(value) {
			field = value
			// Both Selectable and Editable leave the view enabled; only Disabled disables it.
			isEnabled = value != Disabled
		}

	// hintColorArgb

	override var hintColorArgb: Int = colorArgb
		set(value) {
			// Property initializers bypass setters, so the initial value copied from colorArgb is
			// not applied until this is assigned.
			field = value
			setHintTextColor(value)
		}

	override var hintColor: Color
		get() = Color(hintColorArgb)
		set(value) {
			hintColorArgb = value.argb
		}

	// inputMode

	override var inputMode: InputMode = CommonText
		set(value) {
			when (value) {
				field -> {}
				else -> {
					field = value
					updateInputType()
				}
			}
		}

	// onOkay

	override var onOkayAction: OnOkayAction = HideKeyboard
		set(value) {
			when (value) {
				field -> {}
				else -> {
					field = value
					updateInputType()
				}
			}
		}

	// askFocus

	override var toFocusByDefault: Boolean = false

	private fun updateInputType() {
		// Any maxLinesCount other than exactly 1 adds TYPE_TEXT_FLAG_MULTI_LINE, e.g. 3 or
		// Int.MAX_VALUE.
		val inputType = inputMode.asAndroidInputType.let { flags ->
			if (maxLinesCount != 1) flags or InputType.TYPE_TEXT_FLAG_MULTI_LINE
			else flags
		}
		// Reset to true at the end, once all input type changes are done.
		isTextChangedByUserInput = false
		setInputType(inputType)
		setImeOptions(generateAndroidImeOptions())
		if (Build.VERSION.SDK_INT >= 29) {
			// On API 29+, single-line mode is on when the okay key sends or finishes, or when only
			// one line is allowed.
			isSingleLine = onOkayAction != HideKeyboard || maxLinesCount == 1
		}
		when (inputMode) {
			// Set last so it replaces any transformation left by the preceding calls; non-password
			// modes restore the method captured at construction.
			Password -> transformationMethod = PasswordTransformationMethod()
			else -> transformationMethod = defaultTransformationMethod
		}
		isTextChangedByUserInput = true
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Auto-focus is scheduled only for editable views marked to focus by default.
		if (toFocusByDefault && status == Editable) {
			// Requests focus and keyboard after a short delay unless canceled
			var isCanceled = false
			Runnable {
				// Status is checked again because it can change during the 384 ms delay.
				if (!isCanceled && status == Editable) {
					requestFocusAndKeyboard()
				}
			}.let { action ->
				globalHandler.postDelayed(action, 384L)
				object : Task {
					override fun cancel() {
						isCanceled = true
						globalHandler.removeCallbacks(action)
					}
				}
			}
		}
	}

	// focus

	private var onFocusAction: Action = DoNothingAction
	private var onUnfocusAction: Action = DoNothingAction
	private var onFocusChangedAction: Action1<in Boolean>? = null

	/**
	 * Runs after the property initializers above, so defaultTransformationMethod is already
	 * captured when updateInputType uses it; padding is set here because initializers do not call
	 * the paddingDp setter.
	 */
	init {
		setBackgroundColor(0x00000000)
		setPadding(0, 0, 0, 0)
		updateInputType()
		initListeners()
	}

	override fun setOnFocusAction(action: Action) {
		onFocusAction = action
	}

	override fun setOnUnfocusAction(action: Action) {
		onUnfocusAction = action
	}

	/**
	 * Selectable takes focus without the keyboard, Editable also shows the keyboard, and Disabled
	 * ignores the call.
	 */
	override fun focus() {
		when (status) {
			Disabled -> {}
			Selectable -> requestFocus()
			Editable -> requestFocusAndKeyboard()
		}
	}

	override fun unfocus() {
		if (hasFocus()) {
			clearFocus()
		}
	}

	/**
	 * The focus or unfocus action runs first, then the optional focus-changed action receives the
	 * new state.
	 */
	override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect)
		if (focused) { onFocusAction.run() } else { onUnfocusAction.run() }
		onFocusChangedAction?.run(focused)
	}

	override fun setOnFocusChangedAction(action: Action1<in Boolean>) {
		onFocusChangedAction = action
	}

	override val hasFocus: Boolean get() = hasFocus()

	// Intrinsic size

	override fun getIntrinsicMinWidthInPx(containerHeight: Int) =
		super<AndroidView>. getIntrinsicMinWidthInPx  (containerHeight)

	/**
	 * super<AndroidView> picks the AndroidView interface default for intrinsic sizing.
	 */
	override fun getIntrinsicMinHeightInPx(containerWidth: Int) =
		super<AndroidView>. getIntrinsicMinHeightInPx (containerWidth)

}
