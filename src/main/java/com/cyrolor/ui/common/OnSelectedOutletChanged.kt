/*
 * Keeps a process-wide set of listeners for changes to the selected outlet. Registering a listener
 * returns a handle whose cancel removes that listener, and each notification passes the new outlet
 * to every listener registered at that moment.
 */
package com.cyrolor.ui.common

import com.cyrolor.model.outlet.Outlet
import ic.funs.effector.copy.toList
import ic.ifaces.cancelable.Cancelable
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

private val actions: EditableSet<(Outlet) -> Unit> = DefaultEditableSet()

fun listenOnSelectedOutletChanged(action: (Outlet) -> Unit): Cancelable {
    actions.add(action)
    return object : Cancelable {
        override fun cancel() {
            actions.removeIfExists(action)
        }
    }
}

internal fun notifySelectedOutletChanged(outlet: Outlet) {
    actions.toList().forEach { action ->
        action.invoke(outlet)
    }
}
