/*
 * Binds the window host to one window supplied by the subclass through icWindow, using a
 * SingleWindowSerializer and empty default type input. externalCall and initOpenWindowOutput
 * always throw.
 */
package ic.android.ui.activity.window

import ic.gui.window.Window
import ic.gui.window.serial.single.SingleWindowSerializer
import ic.stream.input.ByteInput
import ic.stream.input.empty.EmptyByteInput

abstract class WindowActivity: AWindowActivity() {

    override fun externalCall(message: Any?) = throw RuntimeException()

    /**
     * initWindow returns the subclass's icWindow whenever this serializer builds the window.
     */
    final override val windowSerializer: SingleWindowSerializer = object : SingleWindowSerializer() {
        override fun initWindow() = icWindow
    }

    protected abstract val icWindow: Window

    //////////////////
    ////  IC STATE  ////
    //////////////////

    protected open fun initDefaultStateInput(): EmptyByteInput = EmptyByteInput
    final override fun initDefaultWindowTypeInput(): ByteInput = initDefaultStateInput()
    override fun initOpenWindowOutput() = throw RuntimeException()
}
