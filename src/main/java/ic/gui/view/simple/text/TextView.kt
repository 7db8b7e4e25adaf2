/*
 * Abstract text view whose subclasses supply the text, style, typography and optional input. When
 * input is non-null, a tap runs onClick, then asks the adapter for focus, then shows the keyboard.
 * The focus flag changes only in notifyFocus, notifyUnfocus and onClose; focus and unfocus only
 * forward a request to the adapter when the flag differs from the requested state.
 */
package ic.gui.view.simple.text

import ic.gui.adapters.ViewAdapters
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchHandler
import ic.gui.touch.click.ClickHandler
import ic.gui.view.simple.SimpleView
import ic.gui.view.simple.text.impl.adapter.TextViewAdapter
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

abstract class TextView : SimpleView() {
	
	/**
	 * ------------ Public fields ------------
	 */
	
	@Suppress("UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress")
	override val adapter get() = super.adapter as TextViewAdapter<Any>
	
	
	/**
	 * ------------ Static preferences ------------
	 */
	
	abstract val text: String
	abstract val textHorizontalAlign: Float
	abstract val color: Color
	abstract val maxLinesCount: Int
	abstract val toEllipsize: Boolean
	abstract val toStrikeThrough: Boolean
	abstract val toUnderscore: Boolean
	abstract val spans: List<Span>
	/**
	 * The handler is created on the first read and cached, so later reads return the same
	 * instance.
	 */
	final override val touchHandler: TouchHandler get() = cachedTouchHandler ?: object : ClickHandler() {
		override fun onClick(): TouchDirective {
			this@TextView.onClick()
			this@TextView.focus()
			this@TextView.showKeyboard()
			return TouchDirective.Capture
		}
		
		override fun isInTouchableArea(event: HasGlobalPosition) = this@TextView.isInTouchableArea(event)
		// A view without input ignores taps entirely.
		override fun isClickEnabled() = input != null
		override val debugName: String? get() = null
		override fun isSecondaryClickEnabled() = false
		override fun onSecondaryClick() { }
	}.also { cachedTouchHandler = it }
	private var cachedTouchHandler: TouchHandler? = null
	protected open fun onClick() { }
	
	
	/**
	 * ------------ Input ------------
	 */
	
	open val toEnableSelectHandles get() = true
	open val toSpellCheck get() = true
	abstract val maxLength: Int
	abstract val input: TextInput?
	abstract val isSelectable: Boolean
	
	
	/**
	 * ------------ Typography ------------
	 */
	
	abstract val size: Float
	abstract val font: Font?
	abstract val lineSpacingExtra: Float
	
	
	/**
	 * ------------ Internal ------------
	 */
	
	private var _hasFocus = false
	val hasFocus get() = _hasFocus
	
	internal fun notifyFocus() {
		_hasFocus = true
		onFocus()
		// The flag is set before the hooks run, so the hooks already see hasFocus as true.
		onFocusStateChanged()
	}
	
	internal fun notifyUnfocus() {
		// After close, unfocus notices are ignored; onClose has already cleared the flag.
		if (!isOpen) return
		_hasFocus = false
		onUnfocus()
		onFocusStateChanged()
	}
	
	protected open fun onFocus() { }
	protected open fun onUnfocus() { }
	protected open fun onFocusStateChanged() { }
	
	fun focus() {
		if (_hasFocus) return
		// The flag is left unchanged here; only notifyFocus sets it.
		adapter.focus(this, impl)
	}
	
	fun unfocus() {
		if (!_hasFocus) return
		adapter.unfocus(this, impl)
	}
	
	
	/**
	 * ------------ Lifecycle ------------
	 */
	
	final override fun onOpen() {
		onOpenText()
	}
	
	protected open fun onOpenText() { }
	
	final override fun onClose() {
		// The flag is cleared without calling onUnfocus or onFocusStateChanged.
		_hasFocus = false
		onCloseText()
	}
	protected open fun onCloseText() { }
	
	
	/**
	 * ------------ Implementation ------------
	 */
	
	override fun ViewAdapters<*>.getAdapter() = textViewAdapter
	
	
	
}
