/*
 * Base for windows: notifyClose runs the overridable onClose hook first, then the module's
 * internal close handling.
 */
package ic.gui.window

import ic.gui.control.ViewController
import ic.gui.window.scope.AbstractWindowScope

abstract class AbstractWindow : AbstractWindowScope {

    abstract val viewController : ViewController

    fun notifyClose (byUser: Boolean) {
        onClose(byUser = byUser)
        internalOnClose()
    }

    internal abstract fun internalOnClose()

    protected open fun onClose (byUser: Boolean) = Unit

}
