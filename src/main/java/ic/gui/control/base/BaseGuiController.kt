/*
 * Deprecated Unit-state controller whose state snapshot only calls the overridable onSnapshotState
 * hook.
 */
package ic.gui.control.base

import ic.gui.control.env.GuiEnvironment

@Deprecated("Use ViewController")
abstract class BaseGuiController : BaseStatefulGuiControllerWithEnv<Unit, GuiEnvironment>() {

    override fun snapshotState() {
        onSnapshotState()
    }

    protected open fun onSnapshotState () {}

}
