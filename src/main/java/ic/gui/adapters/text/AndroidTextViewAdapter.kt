/*
 * Builds an Android TextView or an editable variant for a TextView, depending on whether the view
 * has input at creation time. It then pushes typeface, color, line spacing, text decorations,
 * size, alignment and text with spans onto it. It also handles focus and the soft keyboard. For an
 * EditText that has a layout, the intrinsic minimum size comes from that layout.
 */
package ic.gui.adapters.text

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView as AndroidTextView

import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.view.ext.requestFocusAndKeyboard
import ic.gui.adapters.AndroidViewAdapter
import ic.gui.adapters.text.impl.AndroidTextViewImplEditable
import ic.gui.adapters.text.impl.AndroidTextViewImplNonEditable
import ic.gui.adapters.text.impl.updateInputIfNeeded
import ic.gui.adapters.text.impl.updateTextHorizontalAlignIfNeeded
import ic.gui.adapters.text.impl.updateTextSizeIfNeeded
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.font.AndroidFont
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.impl.adapter.TextViewAdapter

import kotlin.math.roundToInt

class AndroidTextViewAdapter (
	override val androidContext: Context
): AndroidViewAdapter<TextView, AndroidTextView>(),
	TextViewAdapter<AndroidTextView>
{


	override fun initAndroidView(view: TextView): AndroidTextView {
		// The variant is chosen only here. If input is added or removed later, the existing impl
		// keeps its original class.
		return if (view.input == null) AndroidTextViewImplNonEditable(view, androidContext)
		else AndroidTextViewImplEditable(view, androidContext)
	}


	override fun TextView.updateAndroidView(androidView: AndroidTextView) {

		if (input?.type == TextInput.Type.Password) {
			// Password fields always use the default typeface, whatever font is set on the view.
			androidView.typeface = Typeface.DEFAULT
		} else {
			// Every other font must be an AndroidFont, or this cast throws.
			val androidFont = font as AndroidFont
			androidView.setTypeface(
				androidFont.androidTypeface,
				androidFont.modifier
			)
		}

		androidView.setTextColor(color.argb)
		androidView.setLineSpacing(
			when (val extra = lineSpacingExtra) {
				// Infinite spacing is clamped to the Int range. Otherwise dp is turned into whole
				// pixels, for example 2 dp at a density of 2.625 gives 5.25, which rounds to 5.
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE.toFloat()
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE.toFloat()
				else -> (extra * screenDensityFactor).roundToInt().toFloat()
			},
			1F
		)

		when (toUnderscore) {

			true -> {
				// The underline flag is set here and not cleared in this method.
				androidView.paintFlags = androidView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
			}

			else -> {
			}
		}

		when (toStrikeThrough) {

			true -> {
				androidView.paintFlags = androidView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
			}

			else -> {
				// Strikethrough is switched off explicitly, so a view that stops striking through
				// loses the flag.
				androidView.paintFlags = androidView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
			}
		}

		when (androidView is AndroidTextViewImplNonEditable) {

			true -> {
				val textView = androidView as AndroidTextViewImplNonEditable

				// The flag is lowered while the programmatic updates run, so the text set here is
				// not taken as user input. It is raised again at the end.
				textView.isTextChangedByUserInput = false
				textView.updateTextSizeIfNeeded()
				textView.updateTextHorizontalAlignIfNeeded()
				textView.maxLines = maxLinesCount
				when (toEllipsize) {
					// Ellipsizing is only set here, never reset.
					true -> textView.ellipsize = TextUtils.TruncateAt.END
					else -> {
					}
				}
				textView.setTextAndSpans(text, spans)
				textView.isTextChangedByUserInput = true
			}

			else -> {
			}
		}

		when (androidView is AndroidTextViewImplEditable) {

			true -> {
				val editText = androidView as AndroidTextViewImplEditable


				editText.isTextChangedByUserInput = false
				editText.updateTextSizeIfNeeded()
				editText.updateTextHorizontalAlignIfNeeded()
				// Editable fields get a maximum length and input settings instead of a maximum
				// line count and ellipsizing.
				editText.maxLength = maxLength
				editText.updateInputIfNeeded()
				editText.setTextAndSpans(text, spans)
				editText.isTextChangedByUserInput = true
			}

			else -> {
			}
		}
	}


	override fun focus(
		view: TextView,
		impl: AndroidTextView
	) {
		// A disabled view is not focused and does not open the keyboard.
		if (impl.isEnabled) {
			impl.requestFocusAndKeyboard()
		}
	}


	override fun unfocus(
		view: TextView,
		impl: AndroidTextView
	) {
		// The keyboard is hidden only when the impl's context is an Activity.
		impl.clearFocus()
		(impl.context as? Activity)?.hideKeyboard()
	}


	override fun getIntrinsicMinWidth(
		view: TextView,
		impl: AndroidTextView
	): Float {
		// The width of the EditText's current layout is converted from pixels to dp. Before any
		// layout exists, it falls back to the base adapter.
		if (impl is EditText) return impl.layout?.let {
			it.width / screenDensityFactor
		} ?: super.getIntrinsicMinWidth(view, impl)
		return super.getIntrinsicMinWidth(view, impl)
	}


	override fun getIntrinsicMinHeight(
		view: TextView,
		impl: AndroidTextView
	): Float {
		// The height is measured the same way as the width, from the current layout if there is
		// one.
		if (impl is EditText) return impl.layout?.let {
			it.height / screenDensityFactor
		} ?: super.getIntrinsicMinHeight(view, impl)
		return super.getIntrinsicMinHeight(view, impl)
	}



	override fun closeImpl(impl: AndroidTextView) {
		// The keyboard is hidden only if this field still holds focus when it closes, and only
		// when the adapter's context is an Activity.
		if (impl.hasFocus()) {
			(androidContext as? Activity)?.hideKeyboard()
		}
	}

}
