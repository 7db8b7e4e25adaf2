/*
 * Adapts a one-argument function to Action1 and discards the function's result on each run.
 */
package com.cyrolor.ui.checkout.impl

import ic.ifaces.action.action1.Action1

class OutletChangedAction(
    private val function: (Any?) -> Any?
) : Action1<Any?> {

    override fun run(arg: Any?) { function(arg) }

}
