/*
 * Builds a GUI app with one window: reading a window type yields initWindow(), and writing the
 * window type or initial state writes nothing.
 */
package ic.app.gui

import ic.gui.window.Window
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput

abstract class SingleWindowApp : GuiApp() {

    protected abstract fun initWindow (): Window

    final override fun ByteInput.readWindowType() = initWindow()

    final override fun ByteOutput.writeWindowType (window: Window) {}

    protected final override fun ByteOutput.writeInitialWindowTypeAndState (args: String) {}

}
