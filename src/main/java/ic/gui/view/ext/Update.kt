/*
 * Forces a full refresh of a ready view: it invalidates the caches, then runs the self, position
 * and size update steps.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.gui.view.impl.implUpdateSelf
import ic.gui.view.impl.isReady
import ic.gui.view.impl.updateImplPosition
import ic.gui.view.impl.updateImplSelf
import ic.gui.view.impl.updateImplSize

fun View.update() {

    if (!isReady) return

    needsToUpdate()

    implUpdateSelf()
    updateImplPosition()
    updateImplSize()
    updateImplSelf()

}
