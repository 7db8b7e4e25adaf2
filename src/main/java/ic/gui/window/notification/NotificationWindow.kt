/*
 * Sets up a non-resizable 256 by 64 window that shows a subclass-supplied message. A click on it
 * opens another window, whose type and state the subclass writes to the window opener's output.
 */
package ic.gui.window.notification

import ic.base.throwables.IoException
import ic.gui.control.ViewController
import ic.gui.view.View
import ic.gui.window.Window
import ic.gui.window.notification.view.NotificationView
import ic.gui.window.scope.ext.openWindow
import ic.stream.output.ByteOutput

abstract class NotificationWindow : Window() {

    abstract fun getMessage (): String

    @Throws(IoException::class)
    abstract fun ByteOutput.writeTargetWindowTypeAndState ()

    
    override val isResizable get() = false

    override fun getInitialWidth  () = 256f
    override fun getInitialHeight () = 64f


    override val viewController : ViewController = object : ViewController() {
        // The message is passed as a function reference, so every update pass of the view reads
        // the current text.
        override fun initView () : View = NotificationView(
            getMessage = this@NotificationWindow::getMessage,
            onClick = {
                this@NotificationWindow.openWindow { it.writeTargetWindowTypeAndState() }
            }
        )
    }

}
