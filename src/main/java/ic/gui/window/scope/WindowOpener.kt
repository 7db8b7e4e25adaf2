/*
 * Supplies the byte outputs that a new window's type and state are written to.
 */
package ic.gui.window.scope

import ic.stream.output.ByteOutput

interface WindowOpener {

    val openWindowOutput : ByteOutput

    val openNotificationWindowOutput : ByteOutput

}
