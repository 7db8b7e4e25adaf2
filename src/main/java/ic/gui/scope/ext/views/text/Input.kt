/*
 * Builds a text input view by wrapping the caller's settings in an anonymous InputView subclass.
 * Each override returns the function parameter of the same name, because a local parameter takes
 * precedence over the inherited member inside the object. The view therefore reports fixed values
 * for its whole life, and only input events and focus changes call back into caller code.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.simple.input.InputEvent
import ic.gui.view.simple.input.InputView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

fun Input(
  width:               Float                 = Float.POSITIVE_INFINITY,
  height:              Float                 = Float.POSITIVE_INFINITY,
  horizontalAlign:     Float                 = center,
  verticalAlign:       Float                 = center,
  weight:              Float                 = 1f,
  maxLength:           Int                   = Int.MAX_VALUE,
  inputMode:           TextInput.Type        = TextInput.Type.CommonText,
  onOkayAction:        OnOkayAction          = OnOkayAction.HideKeyboard,
  toFocusByDefault:    Boolean               = false,
  onFocusStateChanged: (hasFocus: Boolean) -> Any? = {},
  onInputEvent:        (event: InputEvent)   -> Unit,
  debugName:           String?               = null,
  debugColor:          Color?                = null,
) : View = object : InputView() {

  override val maxLength            get() = maxLength
  override val inputType            get() = inputMode
  override val onOkayAction         get() = onOkayAction
  override val toFocusByDefault     get() = toFocusByDefault
  // Every input event goes straight to the required callback. It has no default, so every caller
  // must supply a handler.
  override fun onInputEvent         (inputEvent: InputEvent) = onInputEvent(inputEvent)

  override val layoutWidth           get() = width
  override val layoutHeight          get() = height
  override val layoutWeight          get() = weight
  override val layoutHorizontalAlign get() = horizontalAlign
  override val layoutVerticalAlign   get() = verticalAlign

  override val debugName  get() = debugName
  override val debugColor get() = debugColor

  // Reads hasFocus at the moment of the change and passes it on. Whatever the callback returns is
  // discarded.
  override fun onFocusStateChanged() { onFocusStateChanged(hasFocus) }

}
