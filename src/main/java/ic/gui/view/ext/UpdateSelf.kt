/*
 * Refreshes only the view itself once opening has finished, skipping the position and size steps.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.gui.view.impl.implUpdateSelf
import ic.gui.view.impl.updateImplSelf

fun View.updateSelf() {

    if (!isOpenFinished) return

    needsToUpdateSelf()

    implUpdateSelf()
    updateImplSelf()
}
