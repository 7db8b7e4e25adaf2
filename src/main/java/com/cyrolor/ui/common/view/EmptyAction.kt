/*
 * A shared no-argument action that does nothing when invoked.
 */
package com.cyrolor.ui.common.view

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
