/*
 * Defines the global window scope as a window opener with an open state, whose notification window
 * output always throws, since global scope cannot open notification windows.
 */
package ic.gui.window.scope.global

import ic.gui.window.scope.WindowOpener
import ic.ifaces.lifecycle.hasopenstate.HasIsOpenState
import ic.stream.output.ByteOutput

interface GlobalWindowScope : WindowOpener, HasIsOpenState {
    override val openNotificationWindowOutput: ByteOutput
        get() = throw RuntimeException("Can't open NotificationWindow from GlobalWindowScope")
}
