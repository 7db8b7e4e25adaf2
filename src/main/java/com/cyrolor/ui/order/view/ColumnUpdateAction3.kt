/*
 * An Action whose run only calls the onUpdate callback passed at construction.
 */
package com.cyrolor.ui.order.view

import ic.ifaces.action.Action

internal class ColumnUpdateAction3(
    private val onUpdate: () -> Unit
) : Action {

    override fun run() {
        onUpdate()
    }

}
