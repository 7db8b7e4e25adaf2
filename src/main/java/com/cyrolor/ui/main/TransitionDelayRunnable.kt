/*
 * Handles a delayed transition once: the active flag and the pending delay task are cleared first,
 * so any later run does nothing.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import kotlin.jvm.internal.Ref.BooleanRef

internal class TransitionDelayRunnable(
    private val activeFlag: BooleanRef,
    private val vm: MainVM,
    private val transition: Transition
) : Runnable {

    override fun run() {
        if (activeFlag.element) {
            activeFlag.element = false
            vm.transitionDelayTask = null
            vm.handleTransitionIfNeeded(transition)
        }
    }
}
